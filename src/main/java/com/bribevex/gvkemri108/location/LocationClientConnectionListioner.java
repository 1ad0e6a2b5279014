/*
 * Callback contract through which LocationClient reports to its caller a connection failure, a
 * suspension, or a connection together with the cached fix.
 */
package com.bribevex.gvkemri108.location;

import android.location.Location;

import com.google.android.gms.common.ConnectionResult;

public interface LocationClientConnectionListioner {
	public void onConnectionFailed(ConnectionResult result);
	public void onConnectionSuspended(int cause);
	public void onConnectionConnected(Location location);
}
