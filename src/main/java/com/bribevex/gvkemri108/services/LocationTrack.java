package com.bribevex.gvkemri108.services;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;

import com.bribevex.gvkemri108.entities.CurrentLocParams;
import com.bribevex.gvkemri108.session.SessionManager;
import com.bribevex.gvkemri108.utils.MyLog;

/**
 * Listens to GPS fixes for GpsReadingService. Each fix is stored in the session and sent to the
 * server as the vehicle's current position.
 */
public class LocationTrack implements LocationListener {

	private final Context mContext;
	private final SessionManager session;

	public LocationTrack(Context context) {
		mContext = context;
		session = new SessionManager(context);
	}

	@Override
	public void onLocationChanged(Location location) {
		String latitude = String.valueOf(location.getLatitude());
		String longitude = String.valueOf(location.getLongitude());
		session.createlocationupdate(latitude, longitude);

		CurrentLocParams params = new CurrentLocParams();
		params.setVehicleNumber(session.getUserDetails().get(SessionManager.KEY_VEHICLE_ID));
		params.setLatitude(latitude);
		params.setLongitude(longitude);
		ServiceUtils.updatecueentvehiclelatlond(params, mContext, locationUpdate, null);
	}

	/**
	 * The reply is only logged; the next fix is sent whatever it says.
	 */
	ServiceListener locationUpdate = new ServiceListener() {
		@Override
		public void notifyResponse(String response, String statusCode) {
			MyLog.d("debug", "location update--> " + statusCode + " " + response);
		}

		@Override
		public void notifyConnection(String message) {
			MyLog.d("debug", "location update--> " + message);
		}

		@Override
		public void notifyError(Exception e) {
			MyLog.d("debug", "location update--> " + e);
		}
	};
}
