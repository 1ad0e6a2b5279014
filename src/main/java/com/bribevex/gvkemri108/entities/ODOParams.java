/*
 * Serializable holder for six strings, each starting empty and stored or returned by its setter
 * and getter with no checks.
 */
package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

public class ODOParams implements Serializable {

	/**
	 * Fixed at 1L so serialized copies stay readable while the fields stay compatible; changing it
	 * makes older copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String VehicleNumber = "";
	private String CaseId = "";
	private String Latitude = "";
	private String Longitude = "";
	/**
	 * ODOReading, Latitude and Longitude are kept as strings, so no numeric parsing or range check
	 * happens here and any text set passes through unchanged.
	 */
	private String ODOReading = "";
	private String CaseStatus = "";
	
	public String getVehicleNumber() {
		return VehicleNumber;
	}
	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}
	public String getCaseId() {
		return CaseId;
	}
	public void setCaseId(String caseId) {
		CaseId = caseId;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public String getODOReading() {
		return ODOReading;
	}
	public void setODOReading(String oDOReading) {
		ODOReading = oDOReading;
	}
	public String getCaseStatus() {
		return CaseStatus;
	}
	public void setCaseStatus(String caseStatus) {
		CaseStatus = caseStatus;
	}


	

}
