/*
 * Serializable holder for five strings, each read and written through its own getter and setter
 * with no checks or conversion.
 */
package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

public class AcceptRequestParams implements Serializable {

	/**
	 * Fixed at 1L so serialized copies stay readable while the fields stay compatible; changing it
	 * makes older copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each field starts as an empty string, so getters return "" rather than null until a setter
	 * runs; a setter may still store null.
	 */
	private String RequestID = "";
	private String ETA = "";
	private String AssignLat = "";
	private String AssignLon = "";
	private String SystemUserID = "";
	public String getRequestID() {
		return RequestID;
	}
	public void setRequestID(String requestID) {
		RequestID = requestID;
	}
	public String getETA() {
		return ETA;
	}
	public void setETA(String eTA) {
		ETA = eTA;
	}
	public String getAssignLat() {
		return AssignLat;
	}
	public void setAssignLat(String assignLat) {
		AssignLat = assignLat;
	}
	public String getAssignLon() {
		return AssignLon;
	}
	public void setAssignLon(String assignLon) {
		AssignLon = assignLon;
	}
	public String getSystemUserID() {
		return SystemUserID;
	}
	public void setSystemUserID(String systemUserID) {
		SystemUserID = systemUserID;
	}

	


}
