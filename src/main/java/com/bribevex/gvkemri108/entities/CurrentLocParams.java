/*
 * Holds a vehicle number and a latitude and longitude as text through three setters. Each field
 * starts as "", so one left unset stays an empty string rather than null.
 */
package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

/**
 * The vehicle's latest fix, sent to UpdateVehicleLocation. All start as "".
 */
public class CurrentLocParams implements Serializable {

	private static final long serialVersionUID = 1L;
	private String VehicleNumber = "";
	private String Latitude = "";
	private String Longitude = "";

	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

}
