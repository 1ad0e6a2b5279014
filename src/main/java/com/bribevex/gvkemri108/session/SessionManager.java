/*
 * Keeps the logged-in user's details and a few running values in one private SharedPreferences
 * file, all stored as strings apart from the login flag. The running values are the last latitude
 * and longitude, a location status with its odometer reading, a previous odometer reading and a
 * page marker. Every write method puts values through the single editor opened in the constructor
 * and commits at once. Every read method builds a fresh HashMap keyed by the same public KEY_
 * constants. The login flag written by createLoginSession is what isLoggedIn, checkLogin and
 * checkLoginn test, and logoutUser wipes the whole file.
 */
package com.bribevex.gvkemri108.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bribevex.gvkemri108.activity.LoginActivity;

import java.util.HashMap;

public class SessionManager {

	SharedPreferences pref;

	// Editor for Shared preferences
	SharedPreferences.Editor editor;

	// Context
	Context _context;

	// Shared pref mode
	int PRIVATE_MODE = Context.MODE_PRIVATE;

	// Sharedpref file name
	private static final String PREF_NAME = "PharmaPref";

	// All Shared Preferences Keys
	private static final String IS_LOGIN = "IsLoggedIn";

	/**
	 * These are public so callers can look up values in the maps returned by the getters; each
	 * string is the key both in the file and in those maps.
	 */
	public static final String KEY_USER_ID = "id";
	public static final String KEY_PASS = "password";
	public static final String KEY_USER_NAME = "username";
	public static final String KEY_NAME = "name";
	public static final String KEY_TYPE = "type";
	public static final String KEY_EMP_ID = "empid";
	public static final String KEY_LOC = "loca";
	public static final String KEY_ODO = "odo";
	public static final String KEY_PREV_ODO = "preodo";
	public static final String KEY_LAT = "lat";
	public static final String KEY_LONG = "long";
	public static final String KEY_LOGIN_ID = "loginid";
	public static final String KEY_CALLSIGN_ID = "callsign";
	public static final String KEY_ACCESS_TOKEN = "token";
	public static final String KEY_EMP_NO = "qual";
	public static final String KEY_ID_NO = "idno";
	public static final String KEY_FIRST_NAME = "firstname";
	public static final String KEY_SUR_NAME = "surname";
	public static final String KEY_QUAL = "qual";
	public static final String KEY_PRIMARY_CONTACT = "contact";
	public static final String KEY_EMP_LEVEL = "emplevel";
	public static final String KEY_PROV_ID = "provid";
	public static final String KEY_TOWN_ID = "townid";
	public static final String KEY_CREW_TYPE = "crewtype";
	public static final String KEY_VEHICLE_ID = "vehid";
	public static final String KEY_QUA_DES = "quades";
	public static final String KEY_SUBERB = "suberb";
	public static final String KEY_PAGE = "page";
	public static final String KEY_IS_ACTIVE = "active";
	public static final String KEY_CREATEDBY = "createby";
	public static final String KEY_CREATED_DATE = "createdate";
	public static final String KEY_UPDATED_BY = "update";
	public static final String KEY_UPDATED_DATE = "updatedate";



	/**
	 * The preferences file and one editor are opened here and kept for the object's life, and
	 * every write method below reuses that editor.
	 */
	public SessionManager(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	/**
	 * Create login session
	 * */
	public void createLoginSession(String uid, String pass, String userName,
			String userType, String Name, String Contact, String VehicleNumber) {
		// This is the flag isLoggedIn reads, and it stays true until logoutUser clears the file.
		editor.putBoolean(IS_LOGIN, true);
		editor.putString(KEY_USER_ID, uid);
		// The password is not kept on the device; one stored before is removed.
		editor.remove(KEY_PASS);
		editor.putString(KEY_USER_NAME, userName);
		editor.putString(KEY_TYPE, userType);
		editor.putString(KEY_NAME, Name);
		editor.putString(KEY_PRIMARY_CONTACT, Contact);
		editor.putString(KEY_VEHICLE_ID, VehicleNumber);
		// commit changes
		editor.commit();
	}

	/**
	 * This acts only when the login flag is false, starting LoginActivity; otherwise it returns
	 * without doing anything. FLAG_ACTIVITY_NEW_TASK lets the start succeed when the stored
	 * context is not an Activity.
	 */
	public void checkLogin() {
		if (!this.isLoggedIn()) {
			// user is not logged in redirect him to Login Activity
			Intent i = new Intent(_context, LoginActivity.class);
			// Closing all the Activities from stack
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Staring Login Activity
			_context.startActivity(i);
		}
	}

	/**
	 * This is the inverse of isLoggedIn: true means no login flag is stored, for callers that
	 * branch themselves instead of being redirected as checkLogin does.
	 */
	public boolean checkLoginn() {
		// Check login status
		if (!this.isLoggedIn()) {
			// user is not logged in return true
			return true;
		}
		// user is logged in
		return false;
	}

	/**
	 * Get stored session data
	 * */
	public HashMap<String, String> getUserDetails() {
		// The returned map always has these seven keys, and a value is null when that key was
		// never written or was wiped by logoutUser.
		HashMap<String, String> user = new HashMap<String, String>();
		// user id
		user.put(KEY_USER_ID, pref.getString(KEY_USER_ID, null));

		// user name
		user.put(KEY_USER_NAME, pref.getString(KEY_USER_NAME, null));

		// user password
		user.put(KEY_PASS, pref.getString(KEY_PASS, null));
		
		// name
		user.put(KEY_NAME, pref.getString(KEY_NAME, null));
		
		// contact
		user.put(KEY_PRIMARY_CONTACT, pref.getString(KEY_PRIMARY_CONTACT, null));

		// user type
		user.put(KEY_TYPE, pref.getString(KEY_TYPE, null));
		
		//Vehicle number
		user.put(KEY_VEHICLE_ID, pref.getString(KEY_VEHICLE_ID, null));

		// return user
		return user;
	}

	/**
	 * Clear session details
	 * */
	public void logoutUser() {

		// Clearing all data from Shared Preferences
		editor.clear();
		// clear() removes every key in the file, not only the login ones, so the coordinates,
		// location status, odometer values and page are lost too.
		editor.commit();
	}
	

	
	public HashMap<String, String> getLatLongDetails() {
		HashMap<String, String> latLong = new HashMap<String, String>();
		// latitude
		latLong.put(KEY_LAT, pref.getString(KEY_LAT, null));
		// longitude
		latLong.put(KEY_LONG, pref.getString(KEY_LONG, null));
		return latLong;
	}
	
	/**
	 * The two strings are stored as given, with no parsing, and committed together so they are
	 * read back as a pair by getLatLongDetails.
	 */
	public void createlocationupdate(String latitude, String longitude) {
		
		editor.putString(KEY_LAT, latitude);
		editor.putString(KEY_LONG, longitude);
		editor.commit();
	}

	/**
	 * This overwrites the single previous-odometer entry that getPrevODO returns.
	 */
	public void storeprevodo(String previousOdo) {
		editor.putString(KEY_PREV_ODO, previousOdo);
		editor.commit();
	}
	
	/**
	 * The current reading is stored here under KEY_ODO, while the previous reading is kept apart
	 * under KEY_PREV_ODO by storeprevodo.
	 */
	public void createlocationstatus(String location, String odo) {

		editor.putString(KEY_LOC, location);
		editor.putString(KEY_ODO, odo);
		editor.commit();
	}
	
	public HashMap<String, String> getLocStatus() {
		HashMap<String, String> locStatus = new HashMap<String, String>();
		// location status
		locStatus.put(KEY_LOC, pref.getString(KEY_LOC, null));
		// odometer reading
		locStatus.put(KEY_ODO, pref.getString(KEY_ODO, null));
		return locStatus;
	}
	
	public HashMap<String, String> getPrevODO() {
		HashMap<String, String> prevOdo= new HashMap<String, String>();
		// previous odometer reading
		prevOdo.put(KEY_PREV_ODO, pref.getString(KEY_PREV_ODO, null));
		return prevOdo;
	}
	
	public HashMap<String, String> getPage() {
		HashMap<String, String> page = new HashMap<String, String>();
		// stored page
		page.put(KEY_PAGE, pref.getString(KEY_PAGE, null));
		return page;
	}
	
	/**
	 * Each call replaces the earlier page value, and getPage returns it in a one-entry map.
	 */
	public void createpage(String page) {

		editor.putString(KEY_PAGE, page);
		editor.commit();
	}
	
	

	/**
	 * Quick check for login
	 * **/
	// Get Login State
	public boolean isLoggedIn() {
		// false is the default when the flag was never written or after logoutUser.
		return pref.getBoolean(IS_LOGIN, false);
	}

}
