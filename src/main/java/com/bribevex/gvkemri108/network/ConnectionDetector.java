/*
 * Reports whether the device has a connected active network, asking Android's ConnectivityManager
 * afresh on each call. Each call to the factory builds a new instance that holds only the
 * application context.
 */
package com.bribevex.gvkemri108.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection, from ConnectivityManager.
 */
public class ConnectionDetector {

	private final Context mContext;

	private ConnectionDetector(Context context) {
		mContext = context.getApplicationContext();
	}

	public static ConnectionDetector getconnectionDetectorInstance(Context context) {
		return new ConnectionDetector(context);
	}

	public boolean isConnectedToInternet() {
		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline just like a network that exists
		// but is not yet connected.
		return info != null && info.isConnected();
	}
}
