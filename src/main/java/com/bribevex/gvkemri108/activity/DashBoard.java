/*
 * Shows a driver dashboard for the vehicle stored in the session: active and closed case counts,
 * total distance, and counts of SLA met and exceeded. onCreate and a swipe-to-refresh each send a
 * dashboarddetails request for the session's "vehid". The dashBoarddetails listener posts onto the
 * UI thread, parses the reply into the count fields and writes them into the views. The shared
 * progress dialog is shown before each request and dismissed in each listener callback that runs.
 * The parsed ActiveCount then decides whether the logout menu item may send a logout request,
 * which clears the session and opens the login screen when the reply succeeds.
 */
package com.bribevex.gvkemri108.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribevex.gvkemri108.entities.DashboardParams;
import com.bribevex.gvkemri108.entities.LogoutParams;
import com.bribevex.gvkemri108.network.ConnectionDetector;
import com.bribevex.gvkemri108.services.GpsReadingService;
import com.bribevex.gvkemri108.services.LocationTrack;
import com.bribevex.gvkemri108.services.ServiceListener;
import com.bribevex.gvkemri108.services.ServiceUtils;
import com.bribevex.gvkemri108.session.SessionManager;
import com.bribevex.gvkemri108.utils.CircularTextView;
import com.bribevex.gvkemri108.utils.CommonUtils;
import com.bribevex.gvkemri108.utils.ConncetionCallBackListner;
import com.bribevex.gvkemri108.utils.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoard extends AppCompatActivity {
	private static final int INTERVAL = 5000;

	TextView tot_dis;

	TextView sla_met;

	TextView sla_exc;

	/**
	 * Values parsed from the last dashboard reply; all start empty, so before any successful load
	 * the dashboard shows nothing and the logout check sees "".
	 */
	ArrayList<HashMap<String, String>> fdata;

	String SystemUserID, TodayCases, TodayBLS, TodayALS, TodayIFT,
			TodaySLAMet, TodaySLAExceed, TotalCases, MonthCases, TodayILS,
			TodayEmergency, TodayDistance, VehicleID, AssignedCases,
			CompletedCases;

	RelativeLayout dashboard;
	CircularTextView progress, completed;

	private Dialog mPDialog;

	TextView username;

	SwipeRefreshLayout mSwipeRefreshLayout;
	Context context;

	HashMap<String, String> user;

	String ActiveCount = "";
	String ClosedCount = "";
	String TotalDistance = "";
	String SLAmeetCount = "";
	String SLAoverCount = "";
	TextView cases_today, cases_month, cases_total;
	ListView incident_list;
	Runnable mHandlerTask;
	SessionManager session;
	ConnectionDetector cd;
	final Handler handler = new Handler();
	Timer timer = new Timer();
	LocationTrack locationTrack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_fragment);
		context = this;
		// dashboard must be looked up before CheckEnableGPS, because that method anchors its
		// Snackbar on this layout.
		dashboard = (RelativeLayout) findViewById(R.id.dashboard);
		CheckEnableGPS();
		session = new SessionManager(getApplicationContext());
		cd = ConnectionDetector.getconnectionDetectorInstance(this);
		mPDialog = CommonUtils.createProgressDilaog(this, getResources().getString(R.string.action_please_wait));
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		progress = (CircularTextView) findViewById(R.id.progress);
		completed = (CircularTextView) findViewById(R.id.completed);

		tot_dis = (TextView) findViewById(R.id.tot_dis);
		sla_met = (TextView) findViewById(R.id.sla_met);
		sla_exc = (TextView) findViewById(R.id.sla_exc);

		TextView mTitle = (TextView) toolbar.findViewById(R.id.title);
		final TextView username = (TextView) toolbar.findViewById(R.id.user);

		mTitle.setText("Dashboard");

		setSupportActionBar(toolbar);

		user = session.getUserDetails();

		// Any running GpsReadingService is stopped whenever the dashboard is created.
		Intent ii=new Intent(DashBoard.this,GpsReadingService.class);
		stopService(ii);

		// A missing or empty "name" entry in the session details shows "N/A" instead of a blank
		// label.
		if (user.get("name") == null
				|| user.get("name").equalsIgnoreCase("")) {
			username.setText("N/A");
		} else {
			username.setText(user.get("name"));
		}

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// The first load runs only when online; offline, the dialog is dismissed and a Snackbar
		// asks the user to check the connection, leaving the counts empty.
		if (cd.isConnectedToInternet()) {
			if (mPDialog != null) {
				mPDialog.show();
			}

			DashboardParams l = new DashboardParams();
			l.setVehicleNumber(user.get("vehid"));

			ServiceUtils.dashboarddetails(l, this, dashBoarddetails, null);

		} else {
			if (mPDialog != null) {
				mPDialog.dismiss();
			}
			mSwipeRefreshLayout.setRefreshing(false);
			Snackbar.make(dashboard,
					getString(R.string.please_check_internet), Snackbar.LENGTH_LONG
					).show();
		}

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (cd.isConnectedToInternet()) {
					if (mPDialog != null) {
						mPDialog.show();
					}

					// Same request as in onCreate, rebuilt from the session vehicle id on each
					// pull.
					DashboardParams ll = new DashboardParams();
					ll.setVehicleNumber(user.get("vehid"));

					ServiceUtils.dashboarddetails(ll, DashBoard.this,
							dashBoarddetails, null);
					// The refresh spinner is cleared right after the request is sent; the progress
					// dialog signals the wait until a listener callback dismisses it.
					mSwipeRefreshLayout.setRefreshing(false);
				} else {
					if (mPDialog != null) {
						mPDialog.dismiss();
					}
					mSwipeRefreshLayout.setRefreshing(false);
					Snackbar.make(
							dashboard,
							getString(R.string.please_check_internet), Snackbar.LENGTH_LONG
							).show();
				}
			}
		});

		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		progress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the active-case count opens DashBoardactivity and finishes this screen,
				// unless the trimmed text is exactly "0". An empty label (nothing loaded yet) also
				// passes this test and navigates.
				if (cd.isConnectedToInternet()) {
					if (!progress.getText().toString().trim()
							.equalsIgnoreCase("0")) {
						Intent login = new Intent(DashBoard.this,
								DashBoardactivity.class);
						DashBoard.this.startActivity(login);
						 finish();
					} else {
						Snackbar.make(dashboard,
								"No Assigned Case", Snackbar.LENGTH_LONG
								).show();
					}
				} else {
					Snackbar.make(
							dashboard,
							getString(R.string.please_check_internet), Snackbar.LENGTH_LONG
							).show();
				}

			}
		});
	}

	/**
	 * Scans every running service (the limit Integer.MAX_VALUE puts no cap on the list) and
	 * returns true as soon as one's class name matches GpsReadingService, ignoring case; otherwise
	 * false.
	 */
	public boolean check() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.bribevex.gvkemri108.services.GpsReadingService"
					.equalsIgnoreCase(service.service.getClassName())) {
				return true;

			}
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Logout is refused while a case is active. For example, ActiveCount "2" shows "Case In
		// Progress", while "" or "0" lets the request go out. Only a sent request returns true
		// here; the blocked and offline paths fall through to super.
		if (item.getItemId() == R.id.logout) {
			if (!ActiveCount.equalsIgnoreCase("")
					&& !ActiveCount.equalsIgnoreCase("0")) {
				Snackbar.make(dashboard,
						"Case In Progress", Snackbar.LENGTH_LONG)
						.show();
			} else {
				if (cd.isConnectedToInternet()) {
					if (mPDialog != null) {
						// Show progress dialog
						mPDialog.show();
					}
					LogoutParams l = new LogoutParams();
					// The logout request is keyed on the session's "id" entry, not the vehicle id.
					l.setID(user.get("id"));

					ServiceUtils.logoutuser(l, DashBoard.this, logout, null);
					return true;

				} else {

					Snackbar.make(
							dashboard,
							getString(R.string.please_check_internet), Snackbar.LENGTH_LONG
							).show();
				}
			}
		} else if (item.getItemId() == R.id.action_settings) {
			// The settings item opens the change-password screen and closes the dashboard.
			Intent changepass = new Intent(DashBoard.this, ChangePassword.class);
			startActivity(changepass);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Handles the dashboard reply. The dialog is dismissed for any status when json is non-null,
	 * but views are updated only for status "200".
	 */
	ServiceListener dashBoarddetails = new ServiceListener() {

		@Override
		public void notifyResponse(final String json, final String statusCode) {
			if (context != null)
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (json != null) {
							MyLog.d("debug", "resporig--> " + json);

							MyLog.d("debug", "emterrr2222--> " + json);
							if (!statusCode.equalsIgnoreCase("200")) {

								if (mPDialog != null) {
									mPDialog.dismiss();
								}
							} else if (statusCode.equalsIgnoreCase("200")) {
								if (mPDialog != null) {
									mPDialog.dismiss();
								}
								try {

									JSONObject jsonObject = new JSONObject(json);
									// Pilot_Home is itself a string holding a JSON array, so it is
									// parsed a second time.
									String pilotHome = jsonObject
											.getString("Pilot_Home").trim();

									JSONArray jsonArray = new JSONArray(
											pilotHome);
									// Each element overwrites the same fields, so with two
									// elements the second one's values are shown. An empty array
									// leaves the previous values in place and they are written
									// again.
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject c = jsonArray
												.getJSONObject(i);

										ActiveCount = c.getString(
												"ActiveCount").trim();
										ClosedCount = c.getString(
												"ClosedCount").trim();
										TotalDistance = c.getString(
												"TotalDistance").trim();
										SLAmeetCount = c.getString(
												"SLAmeetCount").trim();
										SLAoverCount = c.getString(
												"SLAoverCount").trim();

									}
									// Reached only if all keys parsed; a missing key throws into
									// the catch below, leaving the views as they were.
									progress.setText(ActiveCount);
									completed.setText(ClosedCount);
									tot_dis.setText(TotalDistance);
									sla_met.setText(SLAmeetCount);
									sla_exc.setText(SLAoverCount);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
		}

		@Override
		public void notifyConnection(String connection) {
			if (getApplicationContext() != null)
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (mPDialog != null) {
							// Dismiss progress dialog
							mPDialog.dismiss();
						}
					}
				});
		}

		@Override
		public void notifyError(Exception ex) {
			if (getApplicationContext() != null)
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (mPDialog != null) {
							// Dismiss progress dialog
							mPDialog.dismiss();
						}
					}
				});

		}
	};

	/**
	 * Shows the progress dialog when called with true; false does nothing.
	 */
	ConncetionCallBackListner connectionListner = new ConncetionCallBackListner() {
		@Override
		public void onConnectionRefresh(boolean isRefresh) {
			if (isRefresh) {
				if (mPDialog != null) {
					// Show progress dialog
					mPDialog.show();
				}
			}
		}
	};

	/**
	 * Handles the logout reply. The dialog is dismissed as for the dashboard reply.
	 */
	ServiceListener logout = new ServiceListener() {
		@Override
		public void notifyResponse(final String json, final String statusCode) {
			if (context != null)
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (json != null) {
							MyLog.d("debug", "resporig--> " + json);

							MyLog.d("debug", "emterrr2222--> " + statusCode);
							if (!statusCode.equalsIgnoreCase("200")) {
								if (mPDialog != null) {
									// Dismiss progress dialog
									mPDialog.dismiss();
								}
							} else if (statusCode.equalsIgnoreCase("200")) {
								if (mPDialog != null) {
									// Dismiss progress dialog
									mPDialog.dismiss();
								}

								try {

									JSONObject jsonObject = new JSONObject(json);
									String status = jsonObject.getString("res")
											.trim();

									// A "res" value of "1" clears the session, opens the login
									// screen and finishes the dashboard. Any other value keeps the
									// user here with a generic error Snackbar.
									if ("1".equalsIgnoreCase(status)) {

										session.logoutUser();

										Intent login = new Intent(
												DashBoard.this,
												LoginActivity.class);
										DashBoard.this.startActivity(login);
										finish();
									} else {
										Snackbar
												.make(dashboard,
														getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG
												)
												.show();
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
		}

		@Override
		public void notifyConnection(String connection) {
			if (getApplicationContext() != null)
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (mPDialog != null) {
							// Dismiss progress dialog
							mPDialog.dismiss();
						}
					}
				});
		}

		@Override
		public void notifyError(Exception ex) {
			if (getApplicationContext() != null)
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (mPDialog != null) {
							// Dismiss progress dialog
							mPDialog.dismiss();
						}
					}
				});

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes any posted mHandlerTask and cancels the timer, so neither can run after the
		// activity is gone.
		handler.removeCallbacks(mHandlerTask);
		timer.cancel();

	}

	/**
	 * Reads the system's list of allowed location providers. When the list is empty, a Snackbar is
	 * shown and a non-cancelable alert offers only OK, which opens the location settings screen
	 * with request code 100.
	 */
	private void CheckEnableGPS() {
		String provider = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

		if (provider.equals("")) { // no location provider enabled
			Snackbar
					.make(dashboard, "GPS not enabled . Please enable " + provider, Snackbar.LENGTH_LONG)
					.show();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Alert")
					.setMessage("Plesae Enable Gps")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									Intent intent = new Intent(
											android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									// Request code 100 is the one onActivityResult checks before
									// deciding whether to re-run this check.
									startActivityForResult(intent, 100);

								}
							}).setCancelable(false).create().show();

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// re-check GPS unless the location settings screen returned a result
		if (requestCode != 100 || resultCode != RESULT_OK
				|| data == null) {
			// Any other request code, a result other than RESULT_OK, or a null data intent runs
			// the check again, which can show the alert once more if providers are still off.
			CheckEnableGPS();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Calls finish() explicitly after the default back handling.
		finish();
	}

}
