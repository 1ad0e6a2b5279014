/*
 * Serializable holder for six strings describing an assigned case, each starting empty and passed
 * through its getter and setter unchanged.
 */
package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

public class AssignedCasesDetailsParams implements Serializable {

	/**
	 * Fixed at 1L so serialized copies stay readable while the fields stay compatible; changing it
	 * makes older copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * These six fields match AssignedList's by name and type, but the two classes share no
	 * supertype, so moving data between them means copying each field.
	 */
	private String CallID = "";
	private String AssignVehiclesID = "";
	private String VehicleCaseStatus = "";
	/**
	 * IncidentDateTime is plain text; nothing here parses or checks its format, so any string set
	 * comes back as is.
	 */
	private String IncidentDateTime = "";

	private String IncidentLabel = "";
	private String IncidentDetails = "";
	public String getCallID() {
		return CallID;
	}
	public void setCallID(String callID) {
		CallID = callID;
	}
	public String getAssignVehiclesID() {
		return AssignVehiclesID;
	}
	public void setAssignVehiclesID(String assignVehiclesID) {
		AssignVehiclesID = assignVehiclesID;
	}
	public String getVehicleCaseStatus() {
		return VehicleCaseStatus;
	}
	public void setVehicleCaseStatus(String vehicleCaseStatus) {
		VehicleCaseStatus = vehicleCaseStatus;
	}
	public String getIncidentDateTime() {
		return IncidentDateTime;
	}
	public void setIncidentDateTime(String incidentDateTime) {
		IncidentDateTime = incidentDateTime;
	}
	public String getIncidentLabel() {
		return IncidentLabel;
	}
	public void setIncidentLabel(String incidentLabel) {
		IncidentLabel = incidentLabel;
	}
	public String getIncidentDetails() {
		return IncidentDetails;
	}
	public void setIncidentDetails(String incidentDetails) {
		IncidentDetails = incidentDetails;
	}

	

}
