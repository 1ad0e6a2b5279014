/*
 * Serializable holder for one VehicleNumber string, empty until set; the no-argument constructor
 * only calls super().
 */
package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

public class DashboardParams implements Serializable {

	private static final long serialVersionUID = 1L;
	private String VehicleNumber = "";

	public DashboardParams() {
		super();
	}

	public String getVehicleNumber() {
		return VehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}

}
