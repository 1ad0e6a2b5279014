package com.bribevex.gvkemri108.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.bribevex.gvkemri108.network.ConnectionDetector;
import com.bribevex.gvkemri108.utils.CommonUtils;
import com.bribevex.gvkemri108.utils.MyLog;

import java.io.IOException;
import java.util.List;

/**
 * Shared client for the Play services location API. One instance is kept in lcInstance and the
 * last fix in the static mLocation, so every caller sees the same connection and the same
 * location.
 */
public class LocationClient implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener{
	protected static LocationManager mLocationManager;
	private LocationClientConnectionListioner mLocationClientConnectionListioner;
	private GoogleApiClient mGoogleApiClient;
	public static final int UPDATE_INTERVAL_IN_SECONDS = 0;

	private static final long UPDATE_INTERVAL = 0 ;

	private static final long FASTEST_INTERVAL = 0;

	private static boolean isGPSEnabled;

	private static Location mLocation;
	public static LocationClient lcInstance;
	boolean isupdated;

	public static final int LOCATION_SETTINGS_RESULT_CODE = 701;
	private static String GPS_SETTINGS_ERR_TITLE="GPS settings";
	public static String GPS_SETTINGS_ERR_MSG="GPS is not enabled. Please go to the settings menu and enable.";

	/**
	 * Re-reads the LocationManager from the given context on every call, but builds the single
	 * LocationClient only on the first call.
	 */
	public static LocationClient getInstance(Context mContext){
		mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		if(lcInstance==null)
			lcInstance = new LocationClient();
		return lcInstance;
	}

	/** 
	 * Start connecting with 
	 * Location API   
	 * 
	 * @param: activity Activity context
	 * @param: listioner LocationClientConnectionListioner Listener for the Location API's connection/failure
	 * @param: isSettingShow boolean value to show the settings alert 
	 */

	public void startConnect(Activity activity, LocationClientConnectionListioner listioner, boolean isSettingShow){
		// A null activity does nothing. The listener is stored only when GPS is on, so a call made
		// while GPS is off keeps the previous listener.
		if(activity!=null){
			if (checkGPSConnection(activity)) {
				mLocationClientConnectionListioner = listioner;

				ConnectionDetector connectionDetector = ConnectionDetector.getconnectionDetectorInstance(activity);

				boolean isConnected = connectionDetector.isConnectedToInternet();

				// With no internet or no Play services the method returns without calling the
				// listener. A caller waiting for a callback gets none.
				if (isConnected) {
					int resp = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

					if (resp == ConnectionResult.SUCCESS) {
						// The client is built once, with the first activity passed in, and reused
						// later. connect() runs only when not already connected, so repeated calls
						// do not restart a live connection.
						if (mGoogleApiClient == null) {
							mGoogleApiClient = new GoogleApiClient.Builder(activity)
									.addConnectionCallbacks(this)
									.addOnConnectionFailedListener(this)
									.addApi(LocationServices.API)
									.build();
						}
						if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
							mGoogleApiClient.connect();
						}
						MyLog.d("debug","Location RequestLocation Request Send");
					}
				}
			}else{
				if(isSettingShow)
					showSettingsAlertGPS(activity);
			}
		}
	}

	/** 
	 * Return Coolection status 
	 * @return 
	 */

	public boolean isConnected(){
		// Returns false until startConnect has built a client.
		return mGoogleApiClient!=null?mGoogleApiClient.isConnected():false;
	}

	/** 
	 * Disconnect from Location API
	 */

	public void disconnect(Context context){
		if(mGoogleApiClient!=null)
			mGoogleApiClient.disconnect();
	}

	@Override
	public void onConnected(Bundle bundle) {

		// The listener receives the last known fix, or what mLocation held before when there is
		// none. That may be null if no fix has been stored yet.
		MyLog.d("debug","Location RequestLocation Request Connected Successfully");

		if (mGoogleApiClient!=null && mGoogleApiClient.isConnected()) {
			LocationRequest locationRequest = LocationRequest.create();
			// Use balanced power accuracy
			locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
			// Set the update interval
			locationRequest.setInterval(UPDATE_INTERVAL);
			// Set the fastest update interval
			locationRequest.setFastestInterval(FASTEST_INTERVAL);
			// The last known fix, if any, is cached now; later fixes arrive in onLocationChanged.
			Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
			if (lastLocation != null)
				setLocation(lastLocation);
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);

			if (this.mLocationClientConnectionListioner != null){
				mLocationClientConnectionListioner.onConnectionConnected(getLocation());
			}
		}

		// Set after both success and failure, so it only marks that a connect attempt has ended.
		isupdated = true;
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		isupdated = true;
		MyLog.d("debug","Location RequestLocation Request Failed because of reason : "+result.getErrorMessage());

		if (this.mLocationClientConnectionListioner != null) {
			this.mLocationClientConnectionListioner.onConnectionFailed(result);
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {

		// Reconnects at once when the connection drops, and still reports the suspension to the
		// listener.
		if (mGoogleApiClient!=null && !mGoogleApiClient.isConnected()) {
			mGoogleApiClient.connect();
		}

		if (this.mLocationClientConnectionListioner != null) {
			this.mLocationClientConnectionListioner.onConnectionSuspended(cause);
		}

	}

	@Override
	public void onLocationChanged(Location location) {
		setLocation(location);
	}


	/** 
	 * Get the GPS status check after the start activity response despite of Internet. 
	 * @param activity Activity context
	 */
	public boolean checkGPSConnection(Context activity){
		// Uses the given context only when getInstance has not set the manager yet. Only the GPS
		// provider counts, so a network-only location setting returns false. With no manager, the
		// last stored isGPSEnabled is returned (false if never checked).
		if(mLocationManager==null && activity!=null)
			mLocationManager= (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		if(mLocationManager!=null){
			isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);	
		}

		return isGPSEnabled;
	}

	/**
	 * Check GPS connection
	 * @param activity
	 * @return
	 */
	public boolean isGPSConnected(Activity activity){
		// When GPS is on and the shared client was never built, this also starts a connection with
		// no listener and no settings alert.
		boolean isGPSEnabled = checkGPSConnection(activity);
		if(isGPSEnabled && lcInstance!=null && lcInstance.mGoogleApiClient == null){
			lcInstance.startConnect(activity, null, false);
		}
		return isGPSEnabled;
	}

	/** 
	 * Show common Settings alert for the GPS  
	 * 
	 * @param context Activity context
	 * @see #checkGPSConnection(Context)
	 */

	public static void showSettingsAlertGPS(final Activity context){
		if (context!=null) {
			// Setting Dialog Title
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			// Not cancelable, so the alert closes only through Settings or Cancel.
			alertDialog.setCancelable(false);
			alertDialog.setTitle(GPS_SETTINGS_ERR_TITLE);

			alertDialog.setMessage(GPS_SETTINGS_ERR_MSG);

			alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if(dialog!=null)
						dialog.cancel();
					Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					// When the user comes back from system settings, the activity gets
					// LOCATION_SETTINGS_RESULT_CODE in onActivityResult and can check GPS again
					// there.
					context.startActivityForResult(intent, LOCATION_SETTINGS_RESULT_CODE);
				}
			});

			alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if(dialog!=null){
						try {
							dialog.cancel();
						} catch (Exception e) {
						}
					}
				}
			});

			alertDialog.show();
		}
	}

	/**
	 *Sets location in AddressLocation class by geocoding the latitude and longitude at runtime
	 *@param context
	 *@param type "address" stores into AddressLocationDetails, anything else into UserLocationDetails
	 */
	public void setAddressDetails(Context context,String type){
		// A null context does nothing. With no cached location, addresses stays null and no stored
		// field changes.
		if(context!=null){
			Geocoder geocoder;
			geocoder = new Geocoder(context);
			List<Address> addresses = null;
			String address="";
			Location location=getLocation();
			Address returnedAddress=null;

			if(location!=null){
				try {

					// The raw location is stored before geocoding, so the coordinates are kept
					// even if getFromLocation throws IOException.
					if("address".equalsIgnoreCase(type)){
						AddressLocationDetails.setLocation(location);
					}else{
						UserLocationDetails.setCurrentLocation(location);
					}

					// Asks for at most one result, and only the first is used.
					addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				} catch (IOException e) {
					e.printStackTrace();
					MyLog.d("debug", "Exception::"+e.getMessage());
				}
			}

			if(addresses!=null && addresses.size()>0){
				returnedAddress = addresses.get(0);

				// getMaxAddressLineIndex() is the last used index, so it is inclusive
				for(int i=0; i<=addresses.get(0).getMaxAddressLineIndex(); i++){
					// Lines are joined with ", " except after the last, e.g. lines "12 Main Rd"
					// and "Pune" give "12 Main Rd, Pune".
					if(i!=addresses.get(0).getMaxAddressLineIndex()) {
						address += addresses.get(0).getAddressLine(i)+", ";
					} else {
						address += addresses.get(0).getAddressLine(i);
					}
				}
			}

			// Text fields change only when geocoding returned a result. Otherwise the old address,
			// city and state stay next to the new location stored above.
			if(returnedAddress!=null){

				if("address".equalsIgnoreCase(type)){
					AddressLocationDetails.setAddress(address);
					AddressLocationDetails.setCity(returnedAddress.getLocality());
					AddressLocationDetails.setState(returnedAddress.getAdminArea());
					AddressLocationDetails.setZipCode(returnedAddress.getPostalCode());
					AddressLocationDetails.setCountry(returnedAddress.getCountryCode());
					AddressLocationDetails.setSublocality(returnedAddress.getSubLocality());
					// Also persisted through CommonUtils, not just held in memory.
					CommonUtils.saveAddressLocation(context, address, returnedAddress.getLocality(),returnedAddress.getAdminArea(),returnedAddress.getCountryCode(),
							returnedAddress.getPostalCode(),"", location);
				}else{
					UserLocationDetails.setCurrentAddress(address);
					UserLocationDetails.setCurrentCity(returnedAddress.getLocality());
					UserLocationDetails.setCurrentState(returnedAddress.getAdminArea());
					UserLocationDetails.setCurrentZipCode(returnedAddress.getPostalCode());
					UserLocationDetails.setSubLocality(returnedAddress.getSubLocality());
					UserLocationDetails.setCountry(returnedAddress.getCountryCode());
					CommonUtils.saveUserLocation(context, address, returnedAddress.getLocality(),returnedAddress.getAdminArea(),returnedAddress.getCountryCode(),
							returnedAddress.getPostalCode(),"", location);
				}
			}
		}
	}



	/**
	 * Function which returns the Location object which gets updated whenever there is a change in location.
	 *
	 * @return Location
	 */
	public Location getLocation() {

		return mLocation;
	}

	/**
	 * Function which updates the Location object instance whenever onLocationChanged() is called. That is,
	 * whenever there is a change in location.
	 *
	 * @param location
	 */
	public static void setLocation(Location location) {

		// Static, so one fix is shared by all users of LocationClient.
		mLocation = location;
	}
}
