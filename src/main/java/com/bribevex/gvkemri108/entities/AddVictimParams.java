/*
 * Serializable holder for nine strings, each starting empty; callers fill them through the setters
 * and read them back unchanged, with no validation or conversion in between.
 */
package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

public class AddVictimParams implements Serializable {

	/**
	 * Fixed at 1L so serialized copies stay readable while the fields stay compatible; changing it
	 * makes older copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field defaults to "", so an unset value reads as an empty string, not null.
	 */
	private String IncidentID = "";
	private String VehicleID = "";
	private String StandardRemarksID = "";
	private String Name = "";
	private String Gender = "";
	/**
	 * Age is kept as text rather than a number, so no range or format check happens here; AgeType
	 * is a separate string stored beside it.
	 */
	private String Age = "";
	private String AgeType = "";
	private String CurrentMedicalCondition = "";
	/**
	 * The underscore in the field name carries into its accessors, getCreated_By and
	 * setCreated_By.
	 */
	private String Created_By = "";
	public String getStandardRemarksID() {
		return StandardRemarksID;
	}
	public void setStandardRemarksID(String standardRemarksID) {
		StandardRemarksID = standardRemarksID;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
	public String getAgeType() {
		return AgeType;
	}
	public void setAgeType(String ageType) {
		AgeType = ageType;
	}
	public String getCurrentMedicalCondition() {
		return CurrentMedicalCondition;
	}
	public void setCurrentMedicalCondition(String currentMedicalCondition) {
		CurrentMedicalCondition = currentMedicalCondition;
	}
	public String getCreated_By() {
		return Created_By;
	}
	public void setCreated_By(String created_By) {
		Created_By = created_By;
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
