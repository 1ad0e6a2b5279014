/*
 * Serializable pair of strings, LoginID and CurrentVehicleID, both empty until set and returned
 * unchanged by their getters.
 */
package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

public class LoginUpdateParams implements Serializable {

	private static final long serialVersionUID = 1L;
	private String LoginID = "";
	private String CurrentVehicleID = "";
	public String getLoginID() {
		return LoginID;
	}

	public void setLoginID(String loginID) {
		LoginID = loginID;
	}

	public String getCurrentVehicleID() {
		return CurrentVehicleID;
	}

	public void setCurrentVehicleID(String currentVehicleID) {
		CurrentVehicleID = currentVehicleID;
	}

	
	


}
