/*
 * Dialog that obtains the device location for mActivity and hands it back as an activity result.
 * Half a second after creation it checks location permission without prompting, and the refresh
 * view repeats the check and requests permission when it is missing. With permission,
 * initializeLocation does one of three things: it shows the GPS settings alert, starts connecting
 * LocationClient with mLocationListener behind a progress dialog, or geocodes the cached fix at
 * once when already connected. Both result paths fill AddressLocationDetails or
 * UserLocationDetails through setAddressDetails, then set RESULT_OK, dismiss and finish the
 * activity.
 */
package com.bribevex.gvkemri108.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.bribevex.gvkemri108.R;
import com.bribevex.gvkemri108.utils.CommonUtils;
import com.bribevex.gvkemri108.utils.Er24Constants;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Used for getting the user's location 
 *
 */
public class LocationSettingsDialog extends Dialog implements View.OnClickListener{
	/**
	 * Alias of this, registered in onCreate as the click listener for both the refresh and
	 * type-to-search views.
	 */
	private final LocationSettingsDialog mLocationSettingsDialog=this;
	private LocationClient mLocationClient;
	private ImageView tapProgress;
	private Animation rotate;
	private ProgressDialog pd;
	private Activity mActivity;
	private String mType;




	/**
	 * The delayed task and the permission check use mActivity without a null check, so the dialog
	 * needs a non-null activity here; the one-argument constructor leaves mActivity and mType
	 * null.
	 */
	public LocationSettingsDialog(Context context, Activity activity, String type, int style) {
		super(context, style);
		this.mActivity=activity;
		this.mType=type;
	}

	public LocationSettingsDialog(Context context) {
		super(context);
	}

	@Override
	@SuppressLint({ "InlinedApi", "NewApi" })
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_location_service_off);

		// One progress dialog per creation; initializeLocation shows it while connecting, and
		// every listener callback cancels it.
		pd=new ProgressDialog(getContext());

		// Status bar tinting needs API 21; any failure is printed and the dialog still opens.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mActivity!=null) {
			try{
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(mActivity.getResources().getColor(R.color.status_bar_red_color));
			} catch(Exception e){
				e.printStackTrace();
			}
		}

		LinearLayout tapToRefresh=(LinearLayout) findViewById(R.id.tap_refresh);
		tapProgress=(ImageView) findViewById(R.id.tap_progress);
		TextView mTypeToSearch=(TextView) findViewById(R.id.type_to_search);
		mTypeToSearch.setOnClickListener(mLocationSettingsDialog);

		tapToRefresh.setOnClickListener(mLocationSettingsDialog);
		rotate = AnimationUtils.loadAnimation(getContext(),R.anim.connection_indeterminate);
		// getInstance returns the shared client and also refreshes its static LocationManager from
		// mActivity.
		mLocationClient=LocationClient.getInstance(mActivity);
		// The task runs once, 500 ms later, on the timer's own thread, so it posts back to the UI
		// thread; passing false means a missing permission is not requested here, only on refresh.
		Timer timer= new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						setLocation(false);
					}
				});
			}
		}, 500);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Refresh spins the icon and, unlike the delayed check, requests permission if it is
		// missing.
		case R.id.tap_refresh:
			if(tapProgress!=null)
				tapProgress.startAnimation(rotate);
			setLocation(true);
			break;
		case R.id.type_to_search:
			dismiss();
			break;

		}
	}

	private void setLocation(boolean mShouldAsk) {
		// Starts as PERMISSION_GRANTED, so below API 23, where permission is granted at install,
		// it goes straight to initializeLocation. If permission is missing, the request uses the
		// location code, and the answer arrives in the activity's onRequestPermissionsResult.
		int mLocationPermission = PackageManager.PERMISSION_GRANTED;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			mLocationPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
		if(mLocationPermission==PackageManager.PERMISSION_GRANTED)
			initializeLocation();
		else if(mShouldAsk)
			ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION}, Er24Constants.SELF_PERMISSION_STATUS_CODE_LOCATION);
	}



	/**
	 * Receives LocationClient's callbacks after startConnect; failure and suspension only remove
	 * the progress dialog, while a connection returns the result.
	 */
	private LocationClientConnectionListioner mLocationListener = new LocationClientConnectionListioner(){

		@Override
		public void onConnectionSuspended(int cause) {
			if(pd!=null)
				pd.cancel();
		}

		@Override
		public void onConnectionFailed(ConnectionResult result) {
			if(pd!=null)
				pd.cancel();

		}

		@Override
		public void onConnectionConnected(Location location) {
			if(pd!=null)
				pd.cancel();
			// setAddressDetails reverse-geocodes the client's cached fix into
			// AddressLocationDetails when mType is "address" (case-insensitive), and into
			// UserLocationDetails otherwise.
			mLocationClient.setAddressDetails(mActivity, mType);
			Intent intent =new Intent();
			// Only the address type copies the fields into extras, with latitude and longitude as
			// strings; for other types the intent has no extras and the data stays in
			// UserLocationDetails.
			if("address".equalsIgnoreCase(mType)){
				intent.putExtra("street",AddressLocationDetails.getAddress());
				intent.putExtra("city",AddressLocationDetails.getCity());
				intent.putExtra("state",AddressLocationDetails.getState());
				intent.putExtra("zipcode",AddressLocationDetails.getZipCode());
				intent.putExtra("country",AddressLocationDetails.getCountry());
				intent.putExtra("subLocality",AddressLocationDetails.getSublocality());
				intent.putExtra("add_lat",String.valueOf(AddressLocationDetails.getLocation().getLatitude()));
				intent.putExtra("add_long",String.valueOf(AddressLocationDetails.getLocation().getLongitude()));

			}
			// RESULT_OK is set before finish so that the activity delivers it to whoever started
			// it for a result.
			if (mActivity!=null) {
				mActivity.setResult(Activity.RESULT_OK,intent);
				dismiss();
				mActivity.finish();
			}
		}
	};

	/**
	 * If the GPS provider is off, the settings alert is shown. If the client is not yet connected,
	 * an asynchronous connection starts. If it is connected and has a cached fix, a result is
	 * returned at once. If it is connected without a fix, nothing happens.
	 */
	private void initializeLocation(){
		if(mLocationClient.checkGPSConnection(mActivity)){
			if(!mLocationClient.isConnected()){
				// The connection is asynchronous; its outcome arrives in mLocationListener, which
				// cancels the progress dialog shown below.
				mLocationClient.startConnect(mActivity,mLocationListener ,false);

				if(pd!=null) {
					pd.setMessage("Please wait...");
					pd.show();
				}

			}else{
				if(mLocationClient.getLocation()!=null){
					mLocationClient.setAddressDetails(mActivity,mType);
					Intent intent =new Intent();
					if("address".equalsIgnoreCase(mType)){
						intent.putExtra("street",AddressLocationDetails.getAddress());
						intent.putExtra("city",AddressLocationDetails.getCity());
						intent.putExtra("state",AddressLocationDetails.getState());
						intent.putExtra("zipcode",AddressLocationDetails.getZipCode());
						intent.putExtra("country",AddressLocationDetails.getCountry());
						intent.putExtra("subLocality",AddressLocationDetails.getSublocality());
						intent.putExtra("add_lat",String.valueOf(AddressLocationDetails.getLocation().getLatitude()));
						intent.putExtra("add_long",String.valueOf(AddressLocationDetails.getLocation().getLongitude()));
						if(mActivity!=null){
							mActivity.setResult(Activity.RESULT_OK,intent);
							dismiss();
							mActivity.finish();
						}
					}else{
						// For non-address types the activity finishes only if geocoding stored
						// both a location and a non-empty address; otherwise a toast appears and
						// the dialog stays open for another refresh.
						if(UserLocationDetails.getCurrentLocation()==null|| CommonUtils.isEmptyString(UserLocationDetails.getCurrentAddress())){
							Toast.makeText(mActivity, "Not able to fetch the location due to low connectivity", Toast.LENGTH_SHORT).show();
							Log.d("debug","Location is Null. Not fetched from Location API");
						}
						else{

							Log.d("debug", "Location::"+UserLocationDetails.getCurrentAddress());
							if(mActivity!=null){
								mActivity.setResult(Activity.RESULT_OK,intent);
								dismiss();
								mActivity.finish();
							}
						}
					}
				}
			}
		}else{
			// The alert's Settings button opens location settings through startActivityForResult
			// with LOCATION_SETTINGS_RESULT_CODE, so the activity receives the answer.
			LocationClient.showSettingsAlertGPS(mActivity);
		}
	}
}
