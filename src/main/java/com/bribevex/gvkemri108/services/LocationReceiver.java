/*
 * Handles location broadcasts from Play Services and stores the first location's latitude and
 * longitude in the session. Each onReceive rebuilds the session, connection detector, progress
 * dialog and user map from the given context before it looks at the intent. An intent without a
 * location result changes only those fields. A ServiceListener field returns early from every
 * callback while no context has been set.
 */
package com.bribevex.gvkemri108.services;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.LocationResult;
import com.bribevex.gvkemri108.R;
import com.bribevex.gvkemri108.network.ConnectionDetector;
import com.bribevex.gvkemri108.session.SessionManager;
import com.bribevex.gvkemri108.utils.CommonUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationReceiver extends BroadcastReceiver {
	
	
	
	private String TAG = LocationReceiver.class.getSimpleName();
	private LocationResult mLocationResult;
	private Dialog mPDialog;
	SessionManager session;
	ConnectionDetector cd;
	HashMap<String, String> user;
	HashMap<String, String> loc;
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		session = new SessionManager(context);
		cd = ConnectionDetector.getconnectionDetectorInstance(context);
		mPDialog = CommonUtils.createProgressDilaog(context,context.getResources().getString(R.string.action_please_wait));
		user = session.getUserDetails();
		this.context = context;
		// hasResult checks for the extra that extractResult reads, so other broadcasts store
		// nothing.
		if (LocationResult.hasResult(intent)) {
			this.context = context;
			mLocationResult = LocationResult.extractResult(intent);
			// The coordinates of the result's first location
			Location first = mLocationResult.getLocations().get(0);
			// String.valueOf keeps the full double text, so 17.385 is stored as "17.385".
			String latitude = String.valueOf(first.getLatitude());
			String longitude = String.valueOf(first.getLongitude());
			// When the session has no vehid, string concatenation prints "null" instead of
			// failing.
			Log.d(TAG, "Location Received: "+ latitude + "," + longitude + " " + user.get("vehid"));
			session.createlocationupdate(latitude, longitude);
		}
		
	}

	
	 
	
	    ServiceListener logout = new ServiceListener() {

			@Override
			public void notifyResponse(String response, String statuscode) {
				
				
				// context is set only in onReceive, so callbacks that arrive before any broadcast
				// return at once.
				if (context == null)
					return;	
				if (response == null)
					return;	
				if (statuscode.equalsIgnoreCase("200")) {
					
					JSONObject obj;
					try {
						obj = new JSONObject(response);
						// getString throws JSONException when the "Status" key is missing, and
						// that is caught below.
						String result = obj.getString("Status").trim();
						if ("Success".equalsIgnoreCase(result)) {
						}
					

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}

			@Override
			public void notifyError(Exception e) {
				if (context == null)
					return;	
				
			}

			@Override
			public void notifyConnection(String message) {
				if (context == null)
					return;	
				
			}
	    };
	    
	    
	   
}
