/*
 * Runs as a started background service that subscribes one LocationTrack listener to GPS fixes for
 * its whole life. It registers the listener on creation, but only if fine location permission is
 * already held. It keeps running until stopped and unregisters the listener on destruction.
 */
package com.bribevex.gvkemri108.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

/**
 * While it runs, reports the vehicle's GPS fixes through LocationTrack. DashBoard stops it and
 * tells, with check(), whether it still runs.
 */
public class GpsReadingService extends Service {

	/**
	 * Fixes are requested no more often than about every 10 seconds (10 * 1000 ms), and only after
	 * the device has moved at least 10 metres.
	 */
	private static final long MINIMUM_TIME = 10 * 1000;
	private static final float MINIMUM_DISTANCE = 10;

	private LocationManager locationManager;
	private LocationTrack locationTrack;

	@Override
	public void onCreate() {
		super.onCreate();
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		locationTrack = new LocationTrack(this);
		// Without the permission no updates are requested and the service stays running but idle;
		// permission is never asked for here.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME,
					MINIMUM_DISTANCE, locationTrack);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after killing it; onCreate then
		// runs again and requests updates anew.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		locationManager.removeUpdates(locationTrack);
		super.onDestroy();
	}
}
