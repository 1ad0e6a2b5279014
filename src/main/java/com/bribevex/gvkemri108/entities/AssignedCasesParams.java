/*
 * Serializable pair of strings, VehicleID and IncidentID, both empty until set; the no-argument
 * constructor only calls Object's constructor.
 */
package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

public class AssignedCasesParams implements Serializable {

	private static final long serialVersionUID = 1L;
	private String VehicleID = "";
	private String IncidentID = "";
	public AssignedCasesParams() {
		super();
	}
	public String getVehicleID() {
		return VehicleID;
	}
	public void setVehicleID(String vehicleID) {
		VehicleID = vehicleID;
	}
	public String getIncidentID() {
		return IncidentID;
	}
	public void setIncidentID(String incidentID) {
		IncidentID = incidentID;
	}


	

}
