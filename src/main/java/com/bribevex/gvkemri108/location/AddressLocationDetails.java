/*
 * Holds one process-wide snapshot of a location and its address parts in static fields.
 * setUserLocation copies every value from UserLocationDetails at call time, and
 * clearAddressLocationDetails resets them to the starting values. The city, state, address and zip
 * setters trim input and turn null into an empty string; country and sublocality are stored as
 * given.
 */
package com.bribevex.gvkemri108.location;

import android.location.Location;

public class AddressLocationDetails {

	/**
	 * Starts with no location and empty strings, the same values clearAddressLocationDetails
	 * restores.
	 */
	private static Location location = null;
	private static String city = "";
	private static String state = "";
	private static String country = "";
	private static String address = "";
	private static String zipCode = "";
	private static String sublocality = "";

	public static Location getLocation() {
		return location;
	}

	public static void setLocation(Location currentLocation) {
		location = currentLocation;
	}

	/**
	 * A snapshot: later changes in UserLocationDetails are not seen here until this is called
	 * again.
	 */
	public static void setUserLocation() {
		AddressLocationDetails.setLocation(UserLocationDetails.getCurrentLocation());
		AddressLocationDetails.setCity(UserLocationDetails.getCurrentCity());
		AddressLocationDetails.setState(UserLocationDetails.getCurrentState());
		AddressLocationDetails.setCountry(UserLocationDetails.getCountry());
		AddressLocationDetails.setAddress(UserLocationDetails.getCurrentAddress());
		AddressLocationDetails.setZipCode(UserLocationDetails.getCurrentZipCode());
		AddressLocationDetails.setSublocality(UserLocationDetails.getSubLocality());
	}

	public static void clearAddressLocationDetails() {
		AddressLocationDetails.setLocation(null);
		AddressLocationDetails.setCity("");
		AddressLocationDetails.setState("");
		AddressLocationDetails.setCountry("");
		AddressLocationDetails.setAddress("");
		AddressLocationDetails.setZipCode("");
		AddressLocationDetails.setSublocality("");
	}

	public static String getCity() {
		return city;
	}

	public static void setCity(String currentCity) {
		// Null becomes "" so getCity never returns null; other values are trimmed.
		if (currentCity != null)
			city = currentCity.trim();
		else
			city = "";
	}

	public static String getState() {
		return state;
	}

	public static void setState(String currentState) {
		if (currentState != null)
			state = currentState.trim();
		else
			state = "";
	}

	public static String getAddress() {
		return address;
	}

	public static void setAddress(String currentAddress) {
		if (currentAddress != null)
			address = currentAddress.trim();
		else
			address = "";
	}

	public static String getZipCode() {
		return zipCode;
	}

	public static void setZipCode(String currentZipCode) {
		if (currentZipCode != null)
			zipCode = currentZipCode.trim();
		else
			zipCode = "";
	}

	public static String getSublocality() {
		return sublocality;
	}

	/**
	 * Stored unchanged, with no trim and no null mapping, so getSublocality can return null after
	 * setUserLocation.
	 */
	public static void setSublocality(String sublocality) {
		AddressLocationDetails.sublocality = sublocality;

	}

	public static String getCountry() {
		return country;
	}

	/**
	 * Like sublocality, stored as given, so getCountry may return null.
	 */
	public static void setCountry(String country) {
		AddressLocationDetails.country = country;
	}

}
