/*
 * Checks whether Google Play services is available through GooglePlayServicesUtil. If it is not,
 * it shows a dialog that cannot be cancelled, whose button opens the Play services store listing.
 * The context passed to the check is kept in a static field, because the button listener needs it
 * later to start the store activity.
 */
package com.bribevex.gvkemri108.location;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class CheckGooglePlayService {
	
	private static final String GOOGLE_PLAY_SERVICE_VALIDATION_TITLE = "Google Play Service";
	private static final String GOOGLE_PLAY_SERVICE_VALIDATION_MESSAGE = "We cant find Google Play service application in your device. Please install/Update it and come back again.";
	private static final String GOOGLE_PLAY_SERVICE_VALIDATION_BUTTON_TITLE = "Install/Update";
	
	private static final String GOOGLE_PLAY_SERVICE_PACKAGE = "com.google.android.gms";
	private static Context mContext = null;

	/**
	 * Returns true when services are available or when the context is null, and false whenever the
	 * dialog is shown.
	 */
	public static boolean isHaveGooglePlayservice(Context context) {
		boolean isHaveGooglePlayservice = false;
			if (context != null) {
				// Kept so the dialog button can start an activity after this method returns.
				mContext = context;
				int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
				if (resultCode != ConnectionResult.SUCCESS) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(GOOGLE_PLAY_SERVICE_VALIDATION_TITLE);
					builder.setMessage(GOOGLE_PLAY_SERVICE_VALIDATION_MESSAGE);
					// Not cancellable, so the dialog leaves only through its button.
					builder.setCancelable(false);
					builder.setPositiveButton(GOOGLE_PLAY_SERVICE_VALIDATION_BUTTON_TITLE, getGoogleMapsListener());
					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					isHaveGooglePlayservice = true;
				}
			}else{
				isHaveGooglePlayservice = true;
			}
		return isHaveGooglePlayservice;
	}
	public static DialogInterface.OnClickListener getGoogleMapsListener() {
		return new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mContext != null) {
					try {
						// The store-app link is tried first; if no app handles it, the
						// ActivityNotFoundException falls back to the web store page for the same
						// package.
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
								+ GOOGLE_PLAY_SERVICE_PACKAGE)));
					} catch (ActivityNotFoundException anfe) {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://play.google.com/store/apps/details?id=" + GOOGLE_PLAY_SERVICE_PACKAGE)));
					}
				}
			}
		};
	}
}
