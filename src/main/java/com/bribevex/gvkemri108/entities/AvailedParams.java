/*
 * Serializable holder for four strings, CaseId, VehicleNumber, DispatchStatus and StandardRemark,
 * each passed through its getter and setter unchanged.
 */
package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

public class AvailedParams implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * All four fields start as "", so getters never return null unless a setter was given null.
	 */
	private String CaseId = "";
	private String VehicleNumber = "";
	private String DispatchStatus = "";
	private String StandardRemark = "";
	public String getCaseId() {
		return CaseId;
	}
	public void setCaseId(String caseId) {
		CaseId = caseId;
	}
	public String getVehicleNumber() {
		return VehicleNumber;
	}
	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}
	public String getDispatchStatus() {
		return DispatchStatus;
	}
	public void setDispatchStatus(String dispatchStatus) {
		DispatchStatus = dispatchStatus;
	}
	public String getStandardRemark() {
		return StandardRemark;
	}
	public void setStandardRemark(String standardRemark) {
		StandardRemark = standardRemark;
	}
	
	
	


}
