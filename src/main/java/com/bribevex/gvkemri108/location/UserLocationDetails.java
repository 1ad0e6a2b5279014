package com.bribevex.gvkemri108.location;

import android.location.Location;

/**
 * Process-wide static holder for the user's current location and geocoded address. Values last
 * until overwritten or until clearLocationDetails runs.
 */
public class UserLocationDetails {

	private static Location currentLocation=null;

	private static String currentCity="";

	private static String currentState="";

	private static String country="";

	private static String CurrentAddress="";

	private static String CurrentZipCode="";

	private static String subLocality="";

	/**
	 * getCurrentLocation return current Location coordinates
	 * @return location
	 */
	public static Location getCurrentLocation() {
		return currentLocation;
	}

	/**
	 * setCurrentLocation set the Current Location coordinates
	 * @param currentLocation
	 */
	public static void setCurrentLocation(Location currentLocation) {
		UserLocationDetails.currentLocation = currentLocation;
	}

	/**
	 * clearLocationDetails clears all the setted location details
	 */
	public static void clearLocationDetails(){
		// Returns every field to its initial state: a null location and empty strings.
		setCurrentLocation(null);
		setCurrentCity("");
		setCurrentState("");
		setCountry("");
		setCurrentAddress("");
		setCurrentZipCode("");
		setSubLocality("");
	}

	/**
	 * getCurrentCity return the current city
	 * @return
	 */
	public static String getCurrentCity() {
		return currentCity;
	}

	/**
	 * setCurrentCity set the current city
	 * @param currentCity
	 */
	public static void setCurrentCity(String currentCity) {
		// City, state, address and zip setters trim their input and store "" for null, so those
		// getters never return null.
		if(currentCity!=null)
			UserLocationDetails.currentCity = currentCity.trim();
		else
			UserLocationDetails.currentCity = "";
	}

	/**
	 * getCurrentState return current State of the user
	 * @return
	 */
	public static String getCurrentState() {
		return currentState;
	}

	/**
	 * setCurrentState set the current state of the user
	 * @param currentState
	 */
	public static void setCurrentState(String currentState) {
		if(currentState!=null)
			UserLocationDetails.currentState = currentState.trim();
		else
			UserLocationDetails.currentState = "";
	}

	/**
	 * getCurrentAddress return the current address of the user
	 * @return
	 */
	public static String getCurrentAddress() {
		return CurrentAddress;
	}

	/**
	 * set the current address corresponding to the current location coordinates
	 * @param curAddress
	 */
	public static void setCurrentAddress(String curAddress) {
		if(curAddress!=null)
			CurrentAddress = curAddress.trim();
		else
			CurrentAddress = "";
	}

	/**
	 * getCurrentZipCode return current postal code of the user
	 * @return
	 */
	public static String getCurrentZipCode() {
		return CurrentZipCode;
	}

	/**
	 * setCurrentZipCode set the current zip code
	 * @param currentZipCode
	 */
	public static void setCurrentZipCode(String currentZipCode) {
		if(currentZipCode!=null)
			CurrentZipCode = currentZipCode.trim();
		else
			CurrentZipCode="";
	}

	/**
	 * getSubLocality return current sub locality of the user
	 * @return
	 */
	public static String getSubLocality() {
		return subLocality;
	}

	/**
	 * setSubLocality set the current sub locality of the user
	 * @param subLocality
	 */
	public static void setSubLocality(String subLocality) {
		// Unlike the setters above, this stores the value as given, untrimmed and possibly null.
		UserLocationDetails.subLocality = subLocality;
	}

	/**
	 * getCountry return the current user's country
	 * @return
	 */
	public static String getCountry() {
		return country;
	}

	/**
	 * setCountry set the current user's country
	 * @param country
	 */
	public static void setCountry(String country) {
		// Stored as given, so getCountry can return null or untrimmed text.
		UserLocationDetails.country = country;
	}
}
