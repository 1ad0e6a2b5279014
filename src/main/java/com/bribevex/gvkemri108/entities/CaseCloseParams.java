/*
 * Serializable pair of strings, IncidentID and SystemUserID, both empty until set and returned
 * unchanged by their getters.
 */
package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

public class CaseCloseParams implements Serializable {

	private static final long serialVersionUID = 1L;
	private String IncidentID = "";
	private String SystemUserID = "";
	
	public String getSystemUserID() {
		return SystemUserID;
	}

	public void setSystemUserID(String systemUserID) {
		SystemUserID = systemUserID;
	}

	public String getIncidentID() {
		return IncidentID;
	}

	public void setIncidentID(String incidentID) {
		IncidentID = incidentID;
	}


	

}
