/*
 * Shows the case currently assigned to the logged-in vehicle and lets the crew call the caller or
 * acknowledge the case. onCreateView inflates the layout and reads the session user map. If the
 * device is online, it asks the service layer for acknowledgement details and passes the
 * casedetails listener as the callback. That listener moves onto the UI thread, parses the
 * response's Data array, fills the text views and stores the case fields that onClick later reads.
 * Until a response has been parsed, req_id, ass_lat, locaddress and phoneno are still null, so
 * both buttons depend on that request having completed.
 */
package com.bribevex.gvkemri108.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bribevex.gvkemri108.R;
import com.bribevex.gvkemri108.activity.CommonActivity;
import com.bribevex.gvkemri108.entities.DashboardParams;
import com.bribevex.gvkemri108.location.LocationClient;
import com.bribevex.gvkemri108.network.ConnectionDetector;
import com.bribevex.gvkemri108.services.ServiceListener;
import com.bribevex.gvkemri108.services.ServiceUtils;
import com.bribevex.gvkemri108.session.SessionManager;
import com.bribevex.gvkemri108.utils.CommonUtils;
import com.bribevex.gvkemri108.utils.MyLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Details extends Fragment implements View.OnClickListener {

	Details details;
	TextView namec, type, age, no, loc, inc, etaa;
	TextView callername;
	private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
	ImageView call;
	MapView mMapView;
	GoogleMap mGoogleMap;
	SupportMapFragment mapFrag;
	LocationRequest mLocationRequest;
	GoogleApiClient mGoogleApiClient;
	public boolean firstTime = true;
	Marker mCurrLocationMarker;
	LocationManager locationManager;
	Activity mActivity;
	Location location;
	private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
	String strAddress = "", strAddd = "", mobilenoo = "", UserData = "",
			UserName = "", UserAge = "", UserBG = "", UserGender = "",
			CurrentCaseDetails = "", strAdd = "";

	String hospitals = "", vehicles = "", incidents = "", incident = "",
			hospital = "", vehicleno = "", mobileno = "",
			distance_p = "", distance_d = "", duration_p = "", duration_d = "",
			distance_c = "", duration_c = "";

	String lat;
	private static final int MINIMUM_DISTANCE = 50;
	private static final int MINIMUM_TIME = 10 * 1000;
	private Location mLastLocation;
	private double currentLatitude;
	private double currentLongitude;
	private ProgressDialog pd;
	private LocationClient mLocationClient;
	private LocationListener mLocationListener;
	private LocationManager mLocationManager;
	private String mProviderName;
	private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
	private static final int MY_PERMISSIONS_REQUEST_LOCATION = 10;
	private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;
	private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 0;
	TextView tool;
	MarkerOptions marker_vehicle;
	private Dialog mPDialog;
	private ConnectionDetector cd;
	private String CaseID = "";
	String CaseStatus = "";
	private ProgressBar mSearchProgressBar;
	RelativeLayout detfrag;
	double slatitude, slongitude, ilatitude, ilongitude, hlatitude, hlongitude,
			vlatitude, vlongitude, alatitude, alongitude, blatitude, blongitude,
			rlatitude, rlongitude;
	Location l;
	public static final String MYPREFERENCES = "MyPrefs";
	SharedPreferences sharedpreferences;
	Button acknowledge;

	/**
	 * Set from the last case parsed in casedetails and read by onClick. Only ass_lon starts as an
	 * empty string; the others start as null.
	 */
	String req_id, eta, ass_lat, ass_lon = "", locaddress, phoneno;
	/**
	 * Session user map; its "vehid" entry supplies the vehicle number sent with the case-details
	 * request.
	 */
	HashMap<String, String> user;
	SessionManager session;
	String lond;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_details, container, false);

		mActivity = getActivity();

		cd = ConnectionDetector.getconnectionDetectorInstance(mActivity);

		// Built once per view creation and dismissed by every callback path in both listeners
		// below, whether the request succeeded or failed.
		mPDialog = CommonUtils.createProgressDilaog(mActivity,
				getResources().getString(R.string.action_please_wait));

		session = new SessionManager(getActivity());
		user = session.getUserDetails();

		detfrag = (RelativeLayout) v.findViewById(R.id.detfrag);
		namec = (TextView) v.findViewById(R.id.namec);
		type = (TextView) v.findViewById(R.id.type);
		age = (TextView) v.findViewById(R.id.age);
		no = (TextView) v.findViewById(R.id.no);
		loc = (TextView) v.findViewById(R.id.loc);
		acknowledge = (Button) v.findViewById(R.id.acknowledge);
		inc = (TextView) v.findViewById(R.id.name);
		etaa = (TextView) v.findViewById(R.id.eta);
		call = (ImageView) v.findViewById(R.id.call);

		// The request is sent only when a connection is reported. Otherwise a toast appears and
		// the views keep whatever the layout defines.
		if (cd.isConnectedToInternet()) {

			DashboardParams assignedCasesParams = new DashboardParams();
			assignedCasesParams.setVehicleNumber(user.get("vehid"));
			// casedetails receives the server reply. No other request is made here, so this single
			// response is the only source of the case fields.
			ServiceUtils.getCasesAcknowledgementDetails(assignedCasesParams,
					mActivity, casedetails, null);

		} else {
			Toast.makeText(getActivity(),
					getString(R.string.please_check_internet), Toast.LENGTH_SHORT)
					.show();
		}

		// Both click handlers are registered whether or not the request was sent.
		acknowledge.setOnClickListener(this);
		call.setOnClickListener(this);

		return v;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.call:

			Intent callIntent = new Intent(Intent.ACTION_CALL);
			// phoneno holds the CallerContact of the last case parsed by casedetails.
			callIntent.setData(Uri.parse("tel:" + phoneno));
			// ACTION_CALL is started only when CALL_PHONE is already granted. Otherwise the tap
			// does nothing, because this method never asks for the permission.
			if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
			{
				startActivity(callIntent);
			}

			break;

		case R.id.acknowledge:
			if (cd.isConnectedToInternet()) {

				// Hands the parsed case ID, incident coordinates and caller address to
				// CommonActivity. The status passed is always the fixed text "In Progress".
				Intent ii = new Intent(getActivity(), CommonActivity.class);

				ii.putExtra("CaseID", req_id);
				ii.putExtra("CaseStatus", "In Progress");
				ii.putExtra("ass_lat", ass_lat);
				ii.putExtra("ass_lon", ass_lon);
				ii.putExtra("locaddress", locaddress);

				startActivity(ii);
				// Finishing the host activity removes it from the back stack after CommonActivity
				// is launched.
				getActivity().finish();

			} else {
				Toast.makeText(getActivity(),
						getString(R.string.please_check_internet),
						Toast.LENGTH_SHORT).show();
			}

			break;

		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Reads the secure setting listing the allowed location providers. An empty list is treated as
	 * location being off.
	 */
	private void CheckEnableGPS() {

		// Retrieve the user's location settings.
		String provider = android.provider.Settings.Secure.getString(
				getActivity().getContentResolver(),
				android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

		if (provider.equals("")) {
			// GPS disabled
			Snackbar.make(getActivity().findViewById(R.id.main_content),
					"GPS not enabled . Please enable " + provider,
					Snackbar.LENGTH_LONG).show();
			// The dialog cannot be cancelled, so the only way out is OK, which opens the system
			// location settings.
			new AlertDialog.Builder(getActivity())
					.setTitle("Alert")
					.setMessage("Plesae Enable Gps")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									Intent intent = new Intent(
											Settings.ACTION_LOCATION_SOURCE_SETTINGS);

									// Request code 100 is what onActivityResult compares against
									// when the settings screen returns.
									startActivityForResult(intent, 100);

								}

							}).setCancelable(false).create().show();

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Check the GPS state again unless the settings screen returned a successful result
		if (requestCode != 100 || resultCode != Activity.RESULT_OK || data == null) {
			// For example, any other request code, a cancelled result or a null intent re-runs the
			// check. While providers stay empty, the dialog reappears each time.
			CheckEnableGPS();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	/**
	 * On a 200 status this listener only checks that the body parses as JSON and discards the
	 * object. On every path it just dismisses the progress dialog.
	 */
	ServiceListener caseacknowledge = new ServiceListener() {

		@Override
		public void notifyResponse(final String json, final String statusCode) {
			// Views and the dialog are touched only inside runOnUiThread, and only while the
			// fragment is still added to an activity.
			if (mActivity != null && isAdded()) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (json != null) {
							MyLog.d("debug", "resporig--> " + json);
							MyLog.d("debug", "emterrr2222--> " + json);

							// The status is compared case-insensitively with "200". A null json
							// skips the whole block, so the dialog stays open in that case.
							if (!statusCode.equalsIgnoreCase("200")) {
								if (mPDialog != null) {
									mPDialog.dismiss();
								}
							} else {
								if (mPDialog != null) {
									mPDialog.dismiss();
								}

								try {
									// The parsed object is not kept. A malformed body only prints
									// a stack trace.
									new JSONObject(json);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
			}
		}

		@Override
		public void notifyConnection(String connection) {
			if (mActivity != null && isAdded()) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (mPDialog != null) {
							mPDialog.dismiss();
						}
					}
				});
			}
		}

		@Override
		public void notifyError(Exception er) {
			if (mActivity != null && isAdded()) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						{
							if (mPDialog != null) {
								mPDialog.dismiss();
							}
						}
					}
				});
			}
		}
	};

	@Override
	public void onDetach() {
		super.onDetach();
	}

	// --------------------- Get current case details ---------------------

	ServiceListener casedetails = new ServiceListener() {

		@Override
		public void notifyResponse(final String json, final String statusCode) {
			if (mActivity != null && isAdded()) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (json != null) {
							MyLog.d("debug", "resporig--> " + json);
							MyLog.d("debug", "emterrr2222--> " + json);

							if (!statusCode.equalsIgnoreCase("200")) {
								if (mPDialog != null) {
									mPDialog.dismiss();
								}
							} else {
								if (mPDialog != null) {
									mPDialog.dismiss();
								}
								try {
									JSONObject jobj = new JSONObject(json);

									// Data carries the array as a string that is parsed a second
									// time. A missing Data key throws and is caught below, leaving
									// the views unchanged.
									String data = jobj.getString("Data")
											.trim();
									JSONArray cases = new JSONArray(data);

									// Every element overwrites the same fields and views, so the
									// last case wins. With two cases, the second one's CaseID is
									// shown and acknowledged. An empty array changes nothing.
									for (int j = 0; j < cases.length(); j++) {

										JSONObject obj = cases.getJSONObject(j);

										String caseid = obj.getString("CaseID")
												.trim();
										String GroupType = obj.getString(
												"GroupType").trim();

										String EmergencyType = obj.getString(
												"EmergencyType").trim();
										String CallerName = obj.getString(
												"CallerName").trim();

										String CallerContact = obj.getString(
												"CallerContact").trim();
										String IncidentLatitude = obj
												.getString("IncidentLatitude")
												.trim();

										String IncidentLongitude = obj
												.getString("IncidentLongitude")
												.trim();
										String CallerAddress = obj.getString(
												"CallerAddress").trim();
										String ETA = obj.getString("ETA")
												.trim();
										// These two values are discarded, but getString still
										// throws if either key is absent, which aborts the loop at
										// that element.
										obj.getString("VehicleNumber").trim();
										obj.getString("VehicleAssignedTime")
												.trim();

										// Stored before the views are updated, so onClick uses the
										// same case that is displayed.
										req_id = caseid;
										eta = ETA;
										ass_lat = IncidentLatitude;
										ass_lon = IncidentLongitude;
										locaddress = CallerAddress;
										phoneno = CallerContact;

										namec.setText(CommonUtils
												.notEmpty(CallerName));
										type.setText(CommonUtils
												.notEmpty(GroupType));
										no.setText(CommonUtils
												.notEmpty(CallerContact));
										// The loc view shows the emergency type. The caller
										// address is kept only in locaddress for the acknowledge
										// step.
										loc.setText(CommonUtils
												.notEmpty(EmergencyType));

										// Displays the ETA value followed by " min", for example
										// "12" becomes "12 min".
										etaa.setText(CommonUtils
												.notEmpty(ETA) + " min");
										inc.setText("Incident Id: "
												+ CommonUtils.notEmpty(caseid));

									}

								} catch (Exception e) {
									// A failure partway through the array stops the loop. Views
									// and fields already set from earlier elements keep those
									// values.
									e.printStackTrace();
								}
							}
						}
					}
				});
			}
		}

		@Override
		public void notifyConnection(String connection) {
			if (mActivity != null && isAdded()) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (mPDialog != null) {
							mPDialog.dismiss();
						}
					}
				});
			}
		}

		@Override
		public void notifyError(Exception er) {
			if (mActivity != null && isAdded()) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						{
							if (mPDialog != null) {
								mPDialog.dismiss();
							}
						}
					}
				});
			}
		}
	};

}
