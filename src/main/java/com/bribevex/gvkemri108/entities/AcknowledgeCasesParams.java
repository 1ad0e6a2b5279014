/*
 * Serializable holder for one IncidentID string, which starts empty and changes only through
 * setIncidentID.
 */
package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

public class AcknowledgeCasesParams implements Serializable {

	private static final long serialVersionUID = 1L;
	private String IncidentID = "";

	public AcknowledgeCasesParams() {
		super();
	}

	public String getIncidentID() {
		return IncidentID;
	}

	public void setIncidentID(String incidentID) {
		IncidentID = incidentID;
	}

	


}
