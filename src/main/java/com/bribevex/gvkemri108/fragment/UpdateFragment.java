/*
 * Runs the case-closure screen for one incident: the user adds victims, attaches photos and
 * videos, and then closes the case. onCreateView binds the form and click handlers. Adding a
 * victim sends AddVictimParams through ServiceUtils.addVictim, and the addvictim listener builds a
 * row with generateLayout when the reply arrives. Choosing media sets checkingFlag, passes
 * permission checks, and then starts an intent. onActivityResult uploads the bytes, and the
 * listener field adds a row through generateImageLayout. The counters ii and iii track the shown
 * victim and document rows. The done menu item needs ii above 0 before caseClose runs, and the
 * caseclose listener then returns to DashBoard.
 */
package com.bribevex.gvkemri108.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.bribevex.gvkemri108.R;
import com.bribevex.gvkemri108.activity.CommonActivity;
import com.bribevex.gvkemri108.activity.DashBoard;
import com.bribevex.gvkemri108.entities.AddVictimParams;
import com.bribevex.gvkemri108.entities.CaseCloseParams;
import com.bribevex.gvkemri108.entities.VehicleResponse;
import com.bribevex.gvkemri108.network.ConnectionDetector;
import com.bribevex.gvkemri108.services.ServiceListener;
import com.bribevex.gvkemri108.services.ServiceUtils;
import com.bribevex.gvkemri108.session.SessionManager;
import com.bribevex.gvkemri108.utils.CommonUtils;
import com.bribevex.gvkemri108.utils.CustomTextView;
import com.bribevex.gvkemri108.utils.Er24Constants;
import com.bribevex.gvkemri108.utils.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateFragment extends Fragment {

	/**
	 * Request codes for startActivityForResult. All four values differ, so onActivityResult can
	 * tell a gallery image (1), a camera photo (2), a gallery video (3) and a recorded video (4)
	 * apart.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private static int RESULT_LOAD_VIDEO = 3;
	private static int CAMERA_REQUEST = 2;
	private static int VIDEO_REQUEST = 4;
	/**
	 * Incremented by both generateLayout and generateImageLayout. Its value becomes the view id of
	 * every text view built in those methods.
	 */
	int i = 0;
	/**
	 * Number of victim rows currently shown. addvictim raises it, each victim delete tap lowers
	 * it, and the done menu item needs it above 0.
	 */
	int ii = 0;
	/**
	 * Number of document rows currently shown. The upload listener raises it before building a
	 * row, and each document delete tap lowers it.
	 */
	int iii = 0;
	/**
	 * generateLayout clears this at the start of each call. Afterwards it holds only the four text
	 * views of the newest victim row, and a delete tap removes that row's views from it.
	 */
	List<TextView> allEds = new ArrayList<TextView>();
	List<TextView> allEdsi = new ArrayList<TextView>();
	/**
	 * Rows built by generateLayout and generateImageLayout. Each call clears its list before
	 * adding the one new row.
	 */
	ArrayList<LinearLayout> dynamic_list = new ArrayList<LinearLayout>();
	ArrayList<LinearLayout> dynamic_listi = new ArrayList<LinearLayout>();
	/**
	 * Form values kept from the Add click. The addvictim reply reads namee, agee, genderr and
	 * conditionn to fill the row, so a row shows whatever these fields hold when the reply
	 * arrives.
	 */
	String namee, agee, genderr, conditionn, remarks, doctype, veh_id,
			inc_id;
	/**
	 * Last path segment of the media being uploaded. onActivityResult sets it before each
	 * authenticateImageupload call.
	 */
	public static String filename = "";
	SessionManager session;
	LinearLayout relllayout, imagelayout,header;
	ScrollView scroll;
	public static String image_full_path = "";
	/**
	 * Session maps. The keys "vehid", "token" and "id" are read from user when building requests.
	 */
	HashMap<String, String> user, page;
	ImageView image, camera_image, mUserProfileImage, video;
	Spinner remark, gender;
	TabLayout tabLayout;
	Button add, report_submit;
	EditText name, age, condition;
	/**
	 * Progress dialog, shown before each request and dismissed by every callback of the four
	 * listeners.
	 */
	private Dialog mPDialog;
	RelativeLayout report;
	/**
	 * -1 until a chooser option is tapped. After that it is 0 for the gallery and 1 for the
	 * camera, 2 and 3 for the video ones.
	 */
	private int checkingFlag = -1;
	String encodedString = null;
	/**
	 * Bytes of the most recently picked or captured image or video. Every upload call sends them.
	 */
	byte[] final_video;
	/**
	 * The chooser dialog currently open. The camera options dismiss it at once, while the gallery
	 * launchers dismiss it only after storage permission is granted.
	 */
	Dialog dialog;
	Uri outputFileUri;
	ConnectionDetector cd;
	boolean isProfilePicChanged = false;
	/**
	 * Orientation-corrected bitmap of the last image. The upload listener recycles it when the
	 * server does not report success.
	 */
	Bitmap mBitmap = null;
	VideoView displayRecordedVideo;
	/**
	 * URI of the last chosen or recorded video. The upload listener sets it to null when the
	 * server does not report success.
	 */
	Uri video_disply;
	Activity mActivity;
	TextView inc, tool;
	/**
	 * Incident id read from the fragment arguments. It is sent with every victim, upload and
	 * case-close request and shown in the header text.
	 */
	String CaseID="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.report_fragment, container, false);
		mActivity = getActivity();
		// Shared title view owned by CommonActivity. It is only relabelled when the fragment has
		// an activity.
		tool = CommonActivity.mTitle;
		if (mActivity != null) {
			tool.setText("Case Closure");
		}
		session = new SessionManager(getActivity());
		cd = ConnectionDetector.getconnectionDetectorInstance(getActivity());
		mPDialog = CommonUtils.createProgressDilaog(
				getActivity(),
				getResources()
						.getString(R.string.action_please_wait));
		user = session.getUserDetails();
		page = session.getPage();
		// getArguments() returns null when the fragment was created without a bundle. The fragment
		// must therefore be given one carrying "CaseID".
		CaseID=getArguments().getString("CaseID");
		// Without this call onCreateOptionsMenu is never invoked, and the done item would not
		// appear.
		setHasOptionsMenu(true);
		inc = (TextView) v.findViewById(R.id.name);
		inc.setText("Incident Id: " + CommonUtils.notEmpty(CaseID));
		image = (ImageView) v.findViewById(R.id.image);
		video = (ImageView) v.findViewById(R.id.video);
		remark = (Spinner) v.findViewById(R.id.spinner);
		gender = (Spinner) v.findViewById(R.id.gender);
		scroll = (ScrollView) v.findViewById(R.id.scroll_view);
		header = (LinearLayout) v.findViewById(R.id.header);
		report = (RelativeLayout) v.findViewById(R.id.report);
		relllayout = (LinearLayout) v.findViewById(R.id.relllayout);
		imagelayout = (LinearLayout) v.findViewById(R.id.imagelayout);
		add = (Button) v.findViewById(R.id.add);
		name = (EditText) v.findViewById(R.id.nameee);
		age = (EditText) v.findViewById(R.id.age);
		condition = (EditText) v.findViewById(R.id.condition);
		// The column header stays hidden while no victim rows exist.
		if(ii==0){
			header.setVisibility(View.GONE);
		}
		
		// The remarks spinner starts at entry 0. The Add handler refuses to send while the
		// selected text equals "Standard Remarks".
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				getActivity(), R.array.std_remarks,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		remark.setAdapter(adapter);
		remark.setSelection(0);
		
		
		// The gender spinner starts at entry 0. The Add handler refuses to send while the selected
		// text equals "Select Gender".
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
				getActivity(), R.array.gen,
				android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gender.setAdapter(adapter1);
		gender.setSelection(0);
		

		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Connectivity is checked before any field is read. The checks then run in order
				// (remark, name, age, gender, condition), and the first failure shows a Snackbar
				// and stops.
				if (cd.isConnectedToInternet()) {
					// Values are trimmed, so a name or age made only of spaces counts as empty.
					namee = name.getText().toString().trim();
					agee = age.getText().toString().trim();
					conditionn = condition.getText().toString().trim();
					genderr = gender.getSelectedItem().toString();
					remarks = remark.getSelectedItem().toString();
					if (remarks.equalsIgnoreCase("Standard Remarks")) {
						Snackbar.make(
								getActivity()
										.findViewById(R.id.main_content),
								"Please select "
										+ "standard remarks", Snackbar.LENGTH_LONG)
								.show();
					} else if (namee.equalsIgnoreCase("")) {
						Snackbar.make(
								getActivity()
										.findViewById(R.id.main_content),
								"Please enter "
										+ "name", Snackbar.LENGTH_LONG)
								.show();
					} else if (agee.equalsIgnoreCase("")) {
						Snackbar.make(
								getActivity()
										.findViewById(R.id.main_content),
								"Please enter "
										+ "age", Snackbar.LENGTH_LONG)
								.show();
					} else if (genderr.equalsIgnoreCase("Select Gender")) {
						Snackbar.make(
								getActivity()
										.findViewById(R.id.main_content),
								"Please select "
										+ "gender", Snackbar.LENGTH_LONG)
								.show();
					} else if (conditionn.equalsIgnoreCase("")) {
						Snackbar.make(
								getActivity()
										.findViewById(R.id.main_content),
								"Please enter "
										+ "condition",
								Snackbar.LENGTH_LONG).show();
					} else {
						// The form is cleared as soon as the request is sent. The submitted values
						// survive only in namee, agee, genderr, conditionn and remarks until
						// addvictim uses them.
						if (mPDialog != null) {
							mPDialog.show();
						}
						name.setText("");
						age.setText("");
						condition.setText("");
						gender.setSelection(0);
						if(ii==0){
							header.setVisibility(View.GONE);
						}
						String ge, s;
						// Gender is sent as a code. For example "Male" gives "1", and any other
						// selected text, such as "Female", gives "2".
						if (genderr.equalsIgnoreCase("Male")) {
							ge = "1";
						} else {
							ge = "2";
						}
						// "Shifted to hospital" (ignoring case) is sent as "1", and every other
						// remark as "2".
						if (remarks.equalsIgnoreCase("Shifted to hospital")) {
							s = "1";
						} else {
							s = "2";
						}

						// Age type is always "Year" and Created_By always "1". The vehicle id
						// comes from the session, not from the form.
						AddVictimParams addParams = new AddVictimParams();
						addParams.setVehicleID(user.get("vehid"));
						addParams.setIncidentID(CaseID);
						addParams.setName(namee);
						addParams.setGender(ge);
						addParams.setAge(agee);
						addParams.setAgeType("Year");
						addParams.setStandardRemarksID(s);
						addParams.setCreated_By("1");
						addParams.setCurrentMedicalCondition(conditionn);
						// The reply is handled by addvictim, which builds the row only when the
						// server reports success.
						ServiceUtils.addVictim(addParams, mActivity, addvictim,
								user.get("token"));

					}
				} else {
					if (mPDialog != null) {
						mPDialog.dismiss();
					}
					Snackbar
							.make(getActivity().findViewById(
									R.id.main_content),
									getString(R.string.please_check_internet),
									Snackbar.LENGTH_LONG).show();
				}
			}
		});

		// Opens the image chooser. Each option records checkingFlag before launching, so a later
		// permission grant can resume the same action.
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (cd.isConnectedToInternet()) {
					dialog = new Dialog(getActivity());

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.edit_custom_chooser_dialog);
					LinearLayout gallery_image = (LinearLayout) dialog
							.findViewById(R.id.gallery_selection);
					LinearLayout cam_image = (LinearLayout) dialog
							.findViewById(R.id.camera_selection);

					Window window = dialog.getWindow();
					if (window != null) {
						window.setLayout(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						window.setGravity(Gravity.CENTER);
					}
					dialog.show();
					// The gallery option leaves the chooser open. launchTheGalleryIntent dismisses
					// it only once storage permission is held.
					gallery_image.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							checkingFlag = 0;
							launchTheGalleryIntent();

						}
					});
					cam_image.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {

							if (dialog != null) {
								dialog.dismiss();
							}
							checkingFlag = 1;
							launchCameraAction();

						}
					});
				} else {
					Snackbar.make(getActivity().findViewById(R.id.main_content),getString(R.string.please_check_internet), Snackbar.LENGTH_LONG).show();
				}

			}
		});

		// Reuses the same chooser layout for video. The camera label is changed to "Take video",
		// and the options set checkingFlag to 2 and 3.
		video.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (cd.isConnectedToInternet()) {
					dialog = new Dialog(getActivity());

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.edit_custom_chooser_dialog);
					LinearLayout gallery_image = (LinearLayout) dialog
							.findViewById(R.id.gallery_selection);
					LinearLayout cam_image = (LinearLayout) dialog
							.findViewById(R.id.camera_selection);

					// The chooser layout must contain a CustomTextView with id videotext, or this
					// cast or the setText call fails.
					CustomTextView cam_text_image = (CustomTextView) dialog
							.findViewById(R.id.videotext);
					cam_text_image.setText("Take video");

					Window window = dialog.getWindow();
					if (window != null) {
						window.setLayout(LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						window.setGravity(Gravity.CENTER);
					}
					dialog.show();
					gallery_image.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							checkingFlag = 2;
							launchTheVideoGalleryIntent();

						}
					});
					cam_image.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {

							if (dialog != null) {
								dialog.dismiss();
							}
							checkingFlag = 3;
							launchVideoCameraAction();

						}
					});
				} else {
					Snackbar.make(getActivity().findViewById(R.id.main_content),getString(R.string.please_check_internet), Snackbar.LENGTH_LONG).show();
				}
			}

		});

		return v;
	}

	public void onButtonPressed(Uri uri) {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Handles the add-victim reply. It works on the UI thread only while the fragment is attached,
	 * and otherwise drops the reply without dismissing the progress dialog.
	 */
	ServiceListener addvictim = new ServiceListener() {

		@Override
		public void notifyResponse(final String json, final String statusCode) {
			if (mActivity != null && isAdded()) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (json != null) {
							MyLog.d("debug", "resporig--> " + json);
							VehicleResponse response;
							MyLog.d("debug", "emterrr2222--> " + json);
							Gson lGson = new GsonBuilder().setDateFormat(
									"MM/dd/yyyy HH:mm:ss").create();
							response = lGson.fromJson(json,
									VehicleResponse.class);
							String dat;
							// A status code other than "200" only closes the progress dialog. No
							// message is shown.
							if (!statusCode.equalsIgnoreCase("200")) {

								if (mPDialog != null) {
									mPDialog.dismiss();
								}
							} else {
								if (mPDialog != null) {
									mPDialog.dismiss();
								}

								try {
									// The body must carry "Status". On success "Data" is the new
									// victim's id, which generateLayout stores as the delete
									// button's tag.
									JSONObject jsonObject = new JSONObject(json);
									String status = jsonObject
											.getString("Status").trim();

									if ("Success".equalsIgnoreCase(status)) {
										dat = jsonObject.getString("Data").trim();
										// The count is raised only once the server has stored the
										// victim. generateLayout refuses a row once it exceeds 10,
										// so the first victim sees 1 and the eleventh is refused.
										ii++;
										generateLayout(ii, relllayout, namee,
												agee, genderr, conditionn, dat);

									} else {
										if (mPDialog != null) {
											mPDialog.dismiss();
										}
										Snackbar
										.make(getActivity().findViewById(
												R.id.main_content),
												getString(R.string.something_went_wrong),
												Snackbar.LENGTH_LONG).show();

									}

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
		public void notifyConnection(final String connection) {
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
			if (mPDialog != null) {
				mPDialog.dismiss();
			}
		}

		@Override
		public void notifyError(Exception requestError) {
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
			if (mPDialog != null) {
				mPDialog.dismiss();
			}
		}

	};

	/**
	 * Appends one horizontal victim row to rellayout. The weights are name 1.0, age 0.8, gender
	 * 0.8, condition 1.0 and delete icon 0.4, which add up to exactly the weight sum of 4, so the
	 * row fills the width.
	 */
	public void generateLayout(int index, final LinearLayout rellayout, String name,
			String age, String gender, String condition,final String dat) {
		final LinearLayout layout = new LinearLayout(getActivity());
		// Posted to the message queue so the scroll runs after the pending layout pass rather than
		// before it.
		scroll.post(new Runnable() {
			public void run() {
				scroll.fullScroll(View.FOCUS_UP);
			}
		});
		allEds.clear();
		layout.removeAllViews();
		rellayout.removeView(layout);
		dynamic_list.remove(layout);
		dynamic_list.clear();
		if(ii==0){
			header.setVisibility(View.GONE);
		}
		rellayout.setVisibility(View.VISIBLE);
		// The header is shown on every call, including when the row is refused.
		header.setVisibility(View.VISIBLE);
		// Rows are refused once ii exceeds 10. Only a Snackbar is shown and no view is added.
		if (ii > 10) {
			Snackbar.make(getActivity().findViewById(R.id.main_content),
					"Allowed for 10 Victims", Snackbar.LENGTH_LONG).show();
		} else {
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			layout.setLayoutParams(lparams);
			layout.setBackgroundResource(R.drawable.shape);
			// The row and its delete button take the current ii as id, while all four text views
			// share the value of i.
			layout.setId(ii);
			i++;
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setWeightSum(4);

			final TextView edit_text = new TextView(getActivity());
			allEds.add(edit_text);
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, (float) 1.0);
			param.setMargins(5, 5, 5, 5);

			edit_text.setLayoutParams(param);
			edit_text.setId(i);
			edit_text.setText(name);

			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.8);
			LinearLayout.LayoutParams deletep = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.4);
			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, (float) 1);

			param1.setMargins(5, 5, 5, 5);
			param2.setMargins(5, 5, 5, 5);
			final TextView edit_text1 = new TextView(getActivity());
			allEds.add(edit_text1);
			edit_text1.setLayoutParams(param1);
			edit_text1.setId(i);
			edit_text1.setText(age);

			final TextView edit_text2 = new TextView(getActivity());
			allEds.add(edit_text2);
			edit_text2.setLayoutParams(param1);
			edit_text2.setId(i);
			edit_text2.setText(gender);

			final TextView edit_text3 = new TextView(getActivity());
			allEds.add(edit_text3);
			edit_text3.setLayoutParams(param2);
			edit_text3.setId(i);
			edit_text3.setText(condition);

			// The delete view carries the server's victim id as its tag. The tap handler sends
			// that tag back in the removal request.
			final TextView delete = new TextView(getActivity());
			delete.setLayoutParams(deletep);
			delete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.delete,
					0, 0, 0);
			delete.setId(ii);
			delete.setTag(dat);

			layout.addView(edit_text);
			layout.addView(edit_text1);
			layout.addView(edit_text2);
			layout.addView(edit_text3);
			layout.addView(delete);

			delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Offline, the tap shows a Snackbar and returns before the row-removal lines
					// below, so the row stays.
					if (cd.isConnectedToInternet()) {
						if (mPDialog != null) {
							mPDialog.show();
						}
						// The removal reply goes to rem_details, which only reports the outcome
						// and does not restore the row on failure.
						ServiceUtils.RemoveVictimDetails(delete.getTag()
								.toString(),user.get("id"),user.get("token"), null, getActivity(), rem_details);
					} else {
						if (mPDialog != null) {
							mPDialog.dismiss();
						}
						Snackbar
								.make(getActivity().findViewById(
										R.id.main_content),
										getString(R.string.please_check_internet),
										Snackbar.LENGTH_LONG).show();
						return;
					}
					// Once the removal request is sent, the row is removed and the count lowered
					// right away, before any reply arrives. The header hides when the count returns
					// to 0.
					rellayout.removeView(layout);
					allEds.remove(edit_text);
					allEds.remove(edit_text1);
					allEds.remove(edit_text2);
					allEds.remove(edit_text3);
					ii--;
					if(ii==0){
						header.setVisibility(View.GONE);
					}

				}
			});

			// The row is added at the end of rellayout, so victims appear in the order their
			// replies arrived.
			rellayout.addView(layout);
			dynamic_list.add(layout);
			scroll.post(new Runnable() {
				public void run() {
					scroll.fullScroll(View.FOCUS_UP);
				}
			});
		}
	}
	
	
	

	/**
	 * Shared by victim and document deletes. The rows were already removed when the delete was
	 * tapped, so this only shows the status text or the generic error.
	 */
	ServiceListener rem_details = new ServiceListener() {

		@Override
		public void notifyResponse(final String json, final String statusCode) {
			if (mActivity != null && isAdded()) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (json != null) {
							MyLog.d("debug", "resporig--> " + json);
							VehicleResponse response;
							MyLog.d("debug", "emterrr2222--> " + json);
							Gson lGson = new GsonBuilder().setDateFormat(
									"MM/dd/yyyy HH:mm:ss").create();
							response = lGson.fromJson(json,
									VehicleResponse.class);
							if (!statusCode.equalsIgnoreCase("200")) {

								if (mPDialog != null) {
									mPDialog.dismiss();
								}
							} else {
								if (mPDialog != null) {
									mPDialog.dismiss();
								}

								try {
									JSONObject jsonObject = new JSONObject(json);
									String status = jsonObject
											.getString("Status").trim();

									if ("Success".equalsIgnoreCase(status)) {
										String dat = jsonObject.getString("Data").trim();
										Snackbar.make(getActivity().findViewById(R.id.main_content), status, Snackbar.LENGTH_LONG).show();

									} else {
										Snackbar
										.make(getActivity().findViewById(
												R.id.main_content),
												getString(R.string.something_went_wrong),
												Snackbar.LENGTH_LONG).show();

									}

								} catch (Exception e) {
									e.printStackTrace();

								}

							}
						}
					}
				});

			}if (mPDialog != null) {
				mPDialog.dismiss();
			}
		}

		@Override
		public void notifyConnection(final String connection) {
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
			if (mPDialog != null) {
				mPDialog.dismiss();
			}
		}

		@Override
		public void notifyError(Exception requestError) {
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
			if (mPDialog != null) {
				mPDialog.dismiss();
			}
		}

	};

	/**
	 * Appends one document row to rellayout: type icon (weight 0.1), document name (0.8) and
	 * delete icon (0.1), which add up to the weight sum of 1. Tapping the name opens the file and
	 * tapping the icon deletes it.
	 */
	public void generateImageLayout(int index, final LinearLayout rellayout, String name, String dat, final String docType, final String filePath ) {
		final LinearLayout layout = new LinearLayout(getActivity());
		scroll.post(new Runnable() {
			public void run() {
				scroll.fullScroll(View.FOCUS_UP);
			}
		});
		allEdsi.clear();
		layout.removeAllViews();
		rellayout.removeView(layout);
		dynamic_listi.remove(layout);
		dynamic_listi.clear();
		if(iii==0){
		}
		rellayout.setVisibility(View.VISIBLE);
		// Like the victim rows, document rows are refused once iii exceeds 10. The same "Allowed
		// for 10 Victims" text is shown.
		if (iii > 10) {
			Snackbar.make(getActivity().findViewById(R.id.main_content),
					"Allowed for 10 Victims", Snackbar.LENGTH_LONG).show();
		} else {
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			layout.setLayoutParams(lparams);
			layout.setBackgroundResource(R.drawable.shape);
			layout.setId(iii);
			i++;
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setWeightSum(1);


			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.8);
			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);
			
			final TextView photo = new TextView(getActivity());
			photo.setLayoutParams(param2);
			// A DocType of "image" (ignoring case) gets the photo icon. Any other value gets the
			// video icon, and a tap on the name later opens it as a video.
			if(docType.equalsIgnoreCase("image")){
				photo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vs_photo,0, 0, 0);
			}else{
				photo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vs_video,0, 0, 0);
			}
			photo.setId(iii);
			
			
			final TextView edit_text = new TextView(getActivity());
			allEdsi.add(edit_text);
			param.setMargins(5, 5, 5, 5);

			edit_text.setLayoutParams(param);
			edit_text.setId(i);
			edit_text.setText(name);
			edit_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			edit_text.setTypeface(Typeface.DEFAULT_BOLD);
			// The server's FilePath is kept in the tag. The tap handler builds the URL from it,
			// for example "a.jpg" becomes ServiceUtils.ROOT_URL + "Docs/a.jpg".
			edit_text.setTag(filePath);
			
			edit_text.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                	 if (cd.isConnectedToInternet()) {
                		 final String im=edit_text.getTag().toString();
                		 // The progress dialog is shown here and closed inside loadPhoto or
                		 // loadVideo once their dialog is built, not when the media finishes
                		 // loading.
                		 if (mPDialog != null) {
                				mPDialog.show();
                			}
                    if(docType.equalsIgnoreCase("image")){
                    	loadPhoto(ServiceUtils.ROOT_URL + "Docs/"+im);
                    }else{
                    	loadVideo(ServiceUtils.ROOT_URL + "Docs/"+im);	
                    }
					} else {
						if (mPDialog != null) {
							mPDialog.dismiss();
						}
						Snackbar.make(mActivity.findViewById(R.id.main_content),getString(R.string.please_check_internet), Snackbar.LENGTH_LONG).show();
					}
                 }
			});

			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.8);
			LinearLayout.LayoutParams deletep = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.1);
			

			param1.setMargins(5, 5, 5, 5);
			param2.setMargins(5, 5, 5, 5);

			final TextView delete = new TextView(getActivity());
			delete.setLayoutParams(deletep);
			delete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.delete,
					0, 0, 0);
			delete.setId(iii);
			// The tag holds the VictimDocsID from the upload reply, which RemoveVictimDetailsDocs
			// receives.
			delete.setTag(dat);

			layout.addView(photo);
			layout.addView(edit_text);
			layout.addView(delete);
			
			delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (cd.isConnectedToInternet()) {
						if (mPDialog != null) {
                				mPDialog.show();
                			}
						// The removal reply is handled by rem_details, the same listener used for
						// victim deletes.
						ServiceUtils.RemoveVictimDetailsDocs(delete.getTag()
								.toString(),user.get("id"),user.get("token"), null, getActivity(), rem_details);
					} else {
						if (mPDialog != null) {
							mPDialog.dismiss();
						}
						Snackbar
								.make(mActivity.findViewById(
										R.id.main_content),
										getString(R.string.please_check_internet),
										Snackbar.LENGTH_LONG).show();
					}
					 rellayout.removeView(layout);
					 allEdsi.remove(edit_text);
					 iii--;
					

				}
			});

			rellayout.addView(layout);
			dynamic_listi.add(layout);
			scroll.post(new Runnable() {
				public void run() {
					scroll.fullScroll(View.FOCUS_UP);
				}
			});
		}
	}

	/*********
	 * * Android Marshmallow(API 23) above permission functionality
	 *********/
	protected void launchCameraAction() {
		// The && stops at the first missing permission. checkSelfPermission has already sent a
		// request, so the method returns without launching. A grant later reaches
		// onRequestPermissionsResult, where the camera case requests storage and the storage case
		// calls this method again through checkingFlag.
		if (checkSelfPermission(Manifest.permission.CAMERA, Er24Constants.SELF_PERMISSION_STATUS_CODE_CAMERA) && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE)) {
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// create a folder on sd card to store image
			File dir = new File(Er24Constants.PROFILE_PATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}


			// Any earlier capture at this path is deleted first, so the CAMERA_REQUEST branch of
			// onActivityResult reads only the new photo from the fixed path.
			File file = new File(Er24Constants.PROFILE_IMAGE_PATH);

			if (file.exists()) {
				MyLog.d("debug", "Exists " + file.delete());
			}

			// getUriForFile throws IllegalArgumentException if this authority or directory is not
			// declared for the app's FileProvider.
			Uri outputFileUri = FileProvider.getUriForFile(getActivity(),"com.bribevex.gvkemri108.provider", file);
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			// resolveActivity returns null when no app can take the picture. In that case nothing
			// starts and no message is shown.
			if (takePictureIntent.resolveActivity(getActivity()
					.getPackageManager()) != null) {
				startActivityForResult(takePictureIntent, CAMERA_REQUEST);
			}
		}
	}

	protected void launchVideoCameraAction() {
		// Video capture checks RECORD_AUDIO rather than CAMERA, plus storage. The audio grant
		// continues to storage in onRequestPermissionsResult the same way.
		if (checkSelfPermission(Manifest.permission.RECORD_AUDIO, Er24Constants.SELF_PERMISSION_STATUS_CODE_VIDEO) && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE)) {
			Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			File dir = new File(Er24Constants.PROFILE_PATHV);
			if (!dir.exists()) {
				dir.mkdirs();
			}


			// Any earlier recording at PROFILE_VIDEO_PATH is deleted before the capture writes
			// there.
			File file = new File(Er24Constants.PROFILE_VIDEO_PATH);

			if (file.exists()) {
				MyLog.d("debug", "Exists " + file.delete());
			}

			outputFileUri = FileProvider.getUriForFile(getActivity(),"com.bribevex.gvkemri108.provider", file);
			takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			if (takeVideoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
				startActivityForResult(takeVideoIntent, VIDEO_REQUEST);
			}
		}
	}

	/**
	 * Needs only storage. The chooser is dismissed only when the permission is already held, so on
	 * a first request it stays open behind the system prompt.
	 */
	protected void launchTheGalleryIntent() {
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE)) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, RESULT_LOAD_IMAGE);
		}

	}

	protected void launchTheVideoGalleryIntent() {
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE)) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, RESULT_LOAD_VIDEO);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Gallery image: the DATA column gives the file path. The image is decoded and turned into
		// bytes by CommonUtils.byteimage, then uploaded as "image" with the vehicle and case ids.
		// If the query returns no cursor, nothing is uploaded.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getActivity().getContentResolver().query(
					selectedImage, filePathColumn, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();

				Bitmap bmp = CommonUtils.convertBitmap(picturePath);
				// The upload name is the last path segment. For example "/storage/DCIM/x.jpg"
				// gives "x.jpg".
				String[] path = picturePath.split("/");
				filename = path[path.length - 1];
				final_video = CommonUtils.byteimage(bmp);
				if (mPDialog != null) {
					mPDialog.show();
				}
				ServiceUtils.authenticateImageupload(final_video, getActivity(), listener,
						filename, "image", user.get("vehid"), CaseID);
				
				// This runs after the upload call, so the orientation fix affects only mBitmap,
				// not the bytes already sent.
				mBitmap = CommonUtils.fixImageOrientation(picturePath, bmp);
				
			}
			isProfilePicChanged = true;

		} else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
			// The capture was given EXTRA_OUTPUT, so the photo is read from the fixed path rather
			// than from the returned intent. The upload name is that path's last segment.
			String imgUrlPath = Er24Constants.PROFILE_IMAGE_PATH;
			Bitmap bitmap = CommonUtils.convertBitmap(imgUrlPath);
			mBitmap = CommonUtils.fixImageOrientation(imgUrlPath, bitmap);
			String[] path = imgUrlPath.split("/");
			filename = path[path.length - 1];
			// The bytes come from the decoded bitmap before the orientation fix, the same order as
			// in the gallery branch.
			final_video = CommonUtils.byteimage(bitmap);
			if (mPDialog != null) {
				mPDialog.show();
			}
			ServiceUtils.authenticateImageupload(final_video, getActivity(), listener,
						filename, "image", user.get("vehid"), CaseID);
				isProfilePicChanged = true;

		}else if (requestCode == RESULT_LOAD_VIDEO && resultCode == Activity.RESULT_OK
				&& null != data) {
			// Gallery video: the whole stream is read into memory with getBytes and uploaded as
			// "video". The file name comes from the media store's DATA column.
			Uri selectedImage = data.getData();
			video_disply=selectedImage;
			try {
				InputStream iStream = getActivity().getContentResolver()
						.openInputStream(selectedImage);
				byte[] inputData = getBytes(iStream);
				final_video = inputData;

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Images.Media.DATA is the shared MediaColumns.DATA column name, so the same constant
			// also works on a video URI.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				String[] path = picturePath.split("/");
				filename = path[path.length - 1];
				cursor.close();
			}
			if (mPDialog != null) {
				mPDialog.show();
			}
			ServiceUtils.authenticateImageupload(final_video, getActivity(), listener,
					filename, "video", user.get("vehid"), CaseID);
		// Every handled result sets this flag to true. Any other request code, a cancelled result,
		// or missing data for the gallery branches sets it to false.
		isProfilePicChanged = true;

			

		}else if (requestCode == VIDEO_REQUEST && resultCode == Activity.RESULT_OK) {
			// outputFileUri here is the field that launchVideoCameraAction sets before recording.
			// launchCameraAction declares a local of the same name, so only a video capture
			// updates this field. The upload name is the last segment of that path.
			filename = new File(outputFileUri.getPath()).getName();
			Date date = new Date();
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(date.getTime());

			// camera apps may return no data when EXTRA_OUTPUT was given; the video is then in outputFileUri
			Uri videoUri = (data != null && data.getData() != null) ? data.getData() : outputFileUri;
			video_disply=videoUri;
			// The video is read from the URI chosen above. Only the upload name comes from
			// outputFileUri.
			try {
				InputStream iStream = getActivity().getContentResolver()
						.openInputStream(videoUri);
				byte[] inputData = getBytes(iStream);
				final_video = inputData;

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (mPDialog != null) {
				mPDialog.show();
			}
			ServiceUtils.authenticateImageupload(final_video, getActivity(), listener,
					filename, "video", user.get("vehid"), CaseID);
			isProfilePicChanged = true;
		} else {
			isProfilePicChanged = false;
		}
	}

	/**
	 * Before Android M, permissions granted at install count as held, so the method returns true.
	 * From M on, a missing permission triggers a request and false is returned, and the caller
	 * stops until onRequestPermissionsResult resumes it.
	 */
	private boolean checkSelfPermission(String permission, int requestCode) {
		boolean granted = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), permission);
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{permission}, requestCode);
			} else granted = true;
		} else granted = true;
		return granted;
	}

	/**
	 * Copies the stream into memory in 1024-byte chunks until read returns -1. A 2500-byte video
	 * takes three reads: 1024, 1024, then 452.
	 */
	public byte[] getBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}
		return byteBuffer.toByteArray();
	}

	@Override
	@SuppressLint("Override")
	@TargetApi(Build.VERSION_CODES.M)
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Each case reads only the first entry of permissions and grantResults, because every
		// request in this class asks for a single permission.
		switch (requestCode) {
			// The camera request. On success it goes on to ask for storage.
			case Er24Constants.SELF_PERMISSION_STATUS_CODE_CAMERA: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//camera permission allowed
					requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE);
				} else {
					//user deny
					String permission = permissions[0];
					// After a denial, a false rationale answer leads to the settings dialog. A
					// true answer leads to the warning dialog with a retry button.
					boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
					if (!showRationale) {
						// user denied flagging NEVER ASK AGAIN
						MyLog.d("debug", "user selects never ask me again");
						showAlertDiaogTOopenSettings(1);
					} else if (Manifest.permission.CAMERA.equals(permission)) {
						MyLog.d("debug", "user deny normally");
						showAlertDialogPermissionWarningToUser(1);
					}
				}
			}
			break;

			// The audio request made for video capture. On success it goes on to ask for storage.
			case Er24Constants.SELF_PERMISSION_STATUS_CODE_VIDEO: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//audio permission allowed
					requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE);
				} else {
					//user deny
					String permission = permissions[0];
					boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
					if (!showRationale) {
						// user denied flagging NEVER ASK AGAIN
						MyLog.d("debug", "user selects never ask me again");
						showAlertDiaogTOopenSettings(1);
					} else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
						MyLog.d("debug", "user deny normally");
						showAlertDialogPermissionWarningToUser(1);
					}
				}
			}
			break;

			// The storage request made by every media action.
			case Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// checkingFlag is 0 for the gallery and 1 for the camera, 2 and 3 for the video
					// ones. After storage is granted, the action that asked for it is called again.
					if (checkingFlag == 0) {
						launchTheGalleryIntent();
					} else if (checkingFlag == 1) {
						launchCameraAction();
					} else if (checkingFlag == 2) {
						launchTheVideoGalleryIntent();
					} else if (checkingFlag == 3) {
						launchVideoCameraAction();
					}
				} else {
					//user deny
					String permission = permissions[0];
					boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
					if (!showRationale) {
						// user denied flagging NEVER ASK AGAIN
						MyLog.d("debug", "user selects never ask me again");
						// Storage denials use flag 0, so both dialogs show the gallery permission
						// message.
						showAlertDiaogTOopenSettings(0);
					} else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
						MyLog.d("debug", "user deny normally");
						showAlertDialogPermissionWarningToUser(0);
					}
				}
			}
			break;

			default:
				break;
		}
	}

	/**
	 * Not cancelable, so the user must press a button. The positive button opens this app's system
	 * details page through a "package" URI built from the package name. A flag other than 0 or 1
	 * leaves the dialog without a message.
	 */
	private void showAlertDiaogTOopenSettings(final int flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(false);
		if (flag == 0) {
			builder.setMessage(getResources().getString(R.string.msg_gallery_permission_description));
		} else if (flag == 1) {
			builder.setMessage(getResources().getString(R.string.msg_camera_permission_description));
		}
		builder.setPositiveButton(getResources().getString(R.string.btn_goto_settings), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
				intent.setData(uri);
				startActivity(intent);
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.btn_close), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}

	/**
	 * Shows the same message as the settings dialog for each flag, but this dialog stays
	 * cancelable.
	 */
	private void showAlertDialogPermissionWarningToUser(final int flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (flag == 0) {
			builder.setMessage(getResources().getString(R.string.msg_gallery_permission_description));
		} else if (flag == 1) {
			builder.setMessage(getResources().getString(R.string.msg_camera_permission_description));
		}
		// The button labelled btn_yes asks for the permission again. btn_no only closes the
		// dialog.
		builder.setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (flag == 0) {
					requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE);
				} else if (flag == 1) {
					// This repeats the camera request with its code, so a grant continues through
					// the same chain into storage.
					requestPermissions(new String[]{Manifest.permission.CAMERA}, Er24Constants.SELF_PERMISSION_STATUS_CODE_CAMERA);
				}
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}
	
	/**
	 * Picasso loads the image asynchronously into the dialog's ImageView. The dialog opens at once
	 * and the picture appears when the download completes.
	 */
	private void loadPhoto(String url) {
		AlertDialog.Builder imageDialog = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with the activity's layout_root view as parent argument. The
		// returned view then becomes the dialog's content.
		View layout = inflater.inflate(R.layout.custom_fullimage_dialog,
				(ViewGroup) getActivity().findViewById(R.id.layout_root));
		ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
		Picasso.with(mActivity).load(url).into(image);
		imageDialog.setView(layout);
		if (mPDialog != null) {
			mPDialog.dismiss();
		}
		imageDialog.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		imageDialog.create();
		imageDialog.show();

	}
	
	/**
	 * The VideoView streams from the URL and playback starts before the dialog is shown. The
	 * MediaController gives the user playback controls.
	 */
	private void loadVideo(String url) {
		AlertDialog.Builder imageDialog = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_fullvideo_dialog,
				(ViewGroup) getActivity().findViewById(R.id.layout_root));
		VideoView myVideoView = (VideoView)layout.findViewById(R.id.fullimage);
		myVideoView.setVideoURI(Uri.parse(url));
		myVideoView.setMediaController(new MediaController(getActivity()));
		myVideoView.requestFocus();
		myVideoView.start();
		imageDialog.setView(layout);
		if (mPDialog != null) {
			mPDialog.dismiss();
		}
		imageDialog.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		imageDialog.create();
		imageDialog.show();

	}
	
	/**
	 * Handles upload replies. On success, "Data" is itself a JSON string whose DocName,
	 * VictimDocsID, DocType and FilePath fill a new document row. Otherwise the cached bitmap is
	 * recycled and the video URI cleared.
	 */
	ServiceListener listener = new ServiceListener() {

		@Override
		public void notifyResponse(final String json, final String statusCode) {
			MyLog.d("logg", ""+json);
			if (mActivity != null && isAdded()) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (json != null) {
							MyLog.d("debug", "resporig--> " + json);
							MyLog.d("debug", "emterrr2222--> " + statusCode);
							if (!statusCode.equalsIgnoreCase("200")) {
								
								if (mPDialog != null) {
									mPDialog.dismiss();
								}
							} else {
							if (mPDialog != null) {
								mPDialog.dismiss();
							}
							
							try {
								JSONObject jsonObject = new JSONObject(json);
								String status = jsonObject.getString("Status").trim();
								
								if ("Success".equalsIgnoreCase(status)) {
									String dd = jsonObject.getString("Data").trim();
									
									// A "Data" value that is not a JSON object, or one missing any
									// of the four keys, raises JSONException. No row is built, and
									// iii is not raised if the parse fails.
									JSONObject jsonObject1 = new JSONObject(dd);
									// iii is raised before the row is built, so the first document
									// is built with 1 and generateImageLayout refuses the
									// eleventh.
									iii++;
								generateImageLayout(iii,
									imagelayout,
									jsonObject1.getString("DocName"),jsonObject1.getString("VictimDocsID"),jsonObject1.getString("DocType"),jsonObject1.getString("FilePath"));
										Snackbar.make(getActivity().findViewById(R.id.main_content), status, Snackbar.LENGTH_LONG).show();
								}else{
									if (mBitmap != null) {
										mBitmap.recycle();
									}
									video_disply=null;
									Snackbar.make(getActivity().findViewById(R.id.main_content),getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
						}
					}
				});
			}
			// The dismiss outside the guard runs even when the reply is dropped because the
			// fragment is detached.
			if (mPDialog != null) {
				mPDialog.dismiss();
			}
		}

		@Override
		public void notifyConnection(final String connection) {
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
			if (mPDialog != null) {
				mPDialog.dismiss();
			}
		}

		@Override
		public void notifyError(Exception requestError) {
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
			if (mPDialog != null) {
				mPDialog.dismiss();
			}
		}

	};
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Adds the done item from case_done, which onOptionsItemSelected handles.
		inflater.inflate(R.menu.case_done, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled;
		switch (item.getItemId()) {
		case R.id.done_item:
			// Closing needs at least one victim row. Deleting rows lowers ii, so after adding two
			// and deleting both, the close is refused again.
			if (ii > 0) {
				if (cd.isConnectedToInternet()) {
					if (mPDialog != null) {
						mPDialog.show();
					}

					// The system user id is always "1". Only the incident id comes from this
					// screen.
					CaseCloseParams addParams = new CaseCloseParams();
					addParams.setIncidentID(CaseID);
					addParams.setSystemUserID("1");
					ServiceUtils.caseClose(addParams, mActivity, caseclose,
							user.get("token"));

				} else {
					if (mPDialog != null) {
						mPDialog.dismiss();
					}
					Snackbar.make(getActivity().findViewById(R.id.main_content),
							getString(R.string.please_check_internet), Snackbar.LENGTH_LONG).show();
				}
			}else{
				Snackbar.make(getActivity().findViewById(R.id.main_content),
						"Please add victim details", Snackbar.LENGTH_LONG)
						.show();
			}

			handled = true;
			break;

		default:
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}
	
	/**
	 * Handles the case-close reply. On success it resets the session page entry, shows the
	 * confirmation, opens DashBoard and finishes the current activity, so nothing runs in this
	 * fragment after that.
	 */
	ServiceListener caseclose = new ServiceListener() {

		@Override
		public void notifyResponse(final String json, final String statusCode) {
			if (mActivity != null && isAdded()) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (json != null) {
							MyLog.d("debug", "resporig--> " + json);
							VehicleResponse response;
							MyLog.d("debug", "emterrr2222--> " + json);
							Gson lGson = new GsonBuilder().setDateFormat(
									"MM/dd/yyyy HH:mm:ss").create();
							response = lGson.fromJson(json,
									VehicleResponse.class);
							String dat;
							if (!statusCode.equalsIgnoreCase("200")) {

								if (mPDialog != null) {
									mPDialog.dismiss();
								}
							} else {
								if (mPDialog != null) {
									mPDialog.dismiss();
								}

								try {
									JSONObject jsonObject = new JSONObject(json);
									String status = jsonObject
											.getString("Status").trim();

									if ("Success".equalsIgnoreCase(status)) {
										dat = jsonObject.getString("Data").trim();
                                        // Clears the session's saved page before leaving, so the
                                        // session no longer holds the previous page value.
                                        session.createpage("");
                                        Snackbar
                                                .make(getActivity().findViewById(
                                                        R.id.main_content),
                                                        "Case Closed Successfully",
                                                        Snackbar.LENGTH_LONG).show();
											Intent dash = new Intent(
													getActivity(),
													DashBoard.class);
											// The new activity is started before finish(), so the
											// dashboard replaces this screen rather than leaving
											// it on the back stack.
											startActivity(dash);
											getActivity().finish();

									} else {
										Snackbar
										.make(getActivity().findViewById(
												R.id.main_content),
												getString(R.string.something_went_wrong),
												Snackbar.LENGTH_LONG).show();

									}

								} catch (Exception e) {
									e.printStackTrace();

								}

							}
						}
					}
				});

			}
			if (mPDialog != null) {
				mPDialog.dismiss();
			}
		}

		@Override
		public void notifyConnection(final String connection) {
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
			if (mPDialog != null) {
				mPDialog.dismiss();
			}
		}

		@Override
		public void notifyError(Exception requestError) {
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
			if (mPDialog != null) {
				mPDialog.dismiss();
			}
		}

	};

}
