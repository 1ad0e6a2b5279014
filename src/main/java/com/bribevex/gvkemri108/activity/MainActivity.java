/*
 * Lets the user pick or capture a photo or a video, shows a chosen photo in an ImageView, and
 * passes a freshly recorded video's bytes to ServiceUtils.authenticateImageupload. Both buttons
 * open the same chooser dialog. Each choice sets checkingFlag and calls one of four launch
 * methods, and each launch method is gated by runtime permission checks. A camera or audio grant
 * chains to a storage request, and a storage grant relaunches the action that checkingFlag names.
 * onActivityResult loads the result into filename, final_video and mBitmap. The ServiceListener
 * dismisses the progress dialog and parses the JSON reply.
 */
package com.bribevex.gvkemri108.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.bribevex.gvkemri108.services.ServiceListener;
import com.bribevex.gvkemri108.services.ServiceUtils;
import com.bribevex.gvkemri108.utils.CommonUtils;
import com.bribevex.gvkemri108.utils.Er24Constants;
import com.bribevex.gvkemri108.utils.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

	Button image, video;
	/**
	 * Request codes for startActivityForResult. onActivityResult tells the four sources apart only
	 * by these values, so they must stay distinct.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private static int RESULT_LOAD_VIDEO = 3;

	private static int CAMERA_REQUEST = 2;
	private static int VIDEO_REQUEST = 4;

	/**
	 * Last path segment of the chosen or captured file. It is static, so every instance of the
	 * activity shares it.
	 */
	public static String filename = "";
	public static String image_full_path = "";

	ImageView camera_image;

	VideoView displayRecordedVideo;

	Dialog dialog;
	private Dialog mPDialog;

	/**
	 * Set to -1 before any choice, 0 after a gallery tap and 1 after a camera tap, 2 and 3 for the
	 * video ones. When storage permission is granted, the result handler reads it to
	 * relaunch launchTheGalleryIntent, launchCameraAction or their video forms.
	 */
	private int checkingFlag = -1;
	String encodedString = null;

	/**
	 * True after any successful result branch in onActivityResult, and reset to false when a
	 * result is cancelled or matches no branch.
	 */
	boolean isProfilePicChanged = false;
	ImageView mUserProfileImage;

	/**
	 * Orientation-corrected bitmap shown in mUserProfileImage. It keeps its previous value when a
	 * gallery query yields no cursor.
	 */
	Bitmap mBitmap = null;

	/**
	 * Holds the bytes of whichever media was loaded last: a photo as produced by
	 * CommonUtils.byteimage, or a video's raw bytes.
	 */
	byte[] final_video;

	/**
	 * Set only by launchVideoCameraAction, and the VIDEO_REQUEST branch reads the recording back
	 * from it. launchCameraAction declares a local of the same name and leaves this field
	 * untouched.
	 */
	Uri outputFileUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		image = (Button) findViewById(R.id.image);
		video = (Button) findViewById(R.id.video);
		displayRecordedVideo = (VideoView) findViewById(R.id.videoView);
		// Progress dialog that each ServiceListener callback dismisses.
		mPDialog = CommonUtils.createProgressDilaog(this, getResources()
				.getString(R.string.action_sign_in));
		mUserProfileImage  = (ImageView) findViewById(R.id.imageView2);
		
		// Each tap builds a new chooser and stores it in dialog, so the launch methods can dismiss
		// the one currently on screen.
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog = new Dialog(MainActivity.this);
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
				// The gallery tap does not dismiss the chooser itself. launchTheGalleryIntent does
				// that only once storage is granted, so the chooser stays up while permission is
				// being asked.
				gallery_image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						checkingFlag = 0;
						launchTheGalleryIntent();
					}
				});

				// The camera tap dismisses the chooser first, because the camera path may go
				// through two permission prompts before anything launches.
				cam_image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dialog != null) {
							dialog.dismiss();
						}
						checkingFlag = 1;
						launchCameraAction();
					}

				});

			}
		});

		// Same chooser layout as the image button, but its choices set checkingFlag to 2 or 3 and
		// call the video launchers.
		video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog = new Dialog(MainActivity.this);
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
				gallery_image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						checkingFlag = 2;
						launchTheVideoGalleryIntent();
					}
				});

				cam_image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dialog != null) {
							dialog.dismiss();
						}
						checkingFlag = 3;
						launchVideoCameraAction();
					}

				});
			}
		});

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

	}

	protected void launchCameraAction() {
		// Because of &&, a missing camera permission is requested alone and storage is not checked
		// on this call. Each missing permission triggers a request and returns false, so nothing
		// launches now. Granting the camera chains to storage, and granting storage relaunches
		// the action.
		if (checkSelfPermission("android.permission.CAMERA", Er24Constants.SELF_PERMISSION_STATUS_CODE_CAMERA)
				&& checkSelfPermission(
						"android.permission.WRITE_EXTERNAL_STORAGE", Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE)) {
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Creates the profile directory if needed and deletes any earlier photo, so the file
			// read back in the CAMERA_REQUEST branch is the new capture.
			File f = new File(Er24Constants.PROFILE_PATH);

			if (!f.exists()) {
				f.mkdirs();
			}
			File f1 = new File(Er24Constants.PROFILE_IMAGE_PATH);
			if (f1.exists()) {
				MyLog.d("debug", "Exists " + f1.delete());
			}
			// This local URI is handed to the camera app as EXTRA_OUTPUT. The result branch reads
			// the same file again through PROFILE_IMAGE_PATH.
			Uri outputFileUri = Uri.fromFile(f1);
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			if (takePictureIntent.resolveActivity(getApplicationContext()
					.getPackageManager()) != null) {// take image or video only if camera app is available
				startActivityForResult(takePictureIntent, CAMERA_REQUEST);
			}
		}

	}
	
	protected void launchVideoCameraAction() {
		// Granting RECORD_AUDIO chains to the storage request.
		if (checkSelfPermission("android.permission.RECORD_AUDIO", Er24Constants.SELF_PERMISSION_STATUS_CODE_VIDEO)
				&& checkSelfPermission(
						"android.permission.WRITE_EXTERNAL_STORAGE", Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE)) {
			Intent takeVideoIntent = new Intent(
					MediaStore.ACTION_VIDEO_CAPTURE);
			// Mirrors launchCameraAction, using PROFILE_PATHV as the directory and
			// PROFILE_VIDEO_PATH as the target file.
			File f = new File(Er24Constants.PROFILE_PATHV);

			if (!f.exists()) {
				f.mkdirs();
			}
			File f1 = new File(Er24Constants.PROFILE_VIDEO_PATH);
			if (f1.exists()) {
				MyLog.d("debug", "Exists " + f1.delete());
			}
			// Stored in the field rather than a local, because the VIDEO_REQUEST branch needs this
			// URI to find the recording.
			outputFileUri = Uri.fromFile(f1);
			takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			if (takeVideoIntent.resolveActivity(getApplicationContext()
					.getPackageManager()) != null) {// take image or video only if camera app is available
				startActivityForResult(takeVideoIntent, VIDEO_REQUEST);
			}
		}

	}

	/**
	 * Needs only storage permission. If it is missing, the request is made and nothing launches,
	 * and the storage grant handler calls this method again because checkingFlag is 0.
	 */
	protected void launchTheGalleryIntent() {
		if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE", Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE)) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Intent i = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, RESULT_LOAD_IMAGE);
		}

	}
	
	/**
	 * Video counterpart of launchTheGalleryIntent, relaunched on a storage grant when checkingFlag
	 * is 2.
	 */
	protected void launchTheVideoGalleryIntent() {
		if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE", Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE)) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Intent i = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, RESULT_LOAD_VIDEO);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Cursor cursor;
		// result from gallery
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			cursor = getApplicationContext().getContentResolver().query(
					selectedImage, filePathColumn, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();

				Bitmap bmp = CommonUtils.convertBitmap(picturePath);
				// The file name is the last segment after splitting on "/", e.g.
				// "/sdcard/DCIM/a.jpg" gives "a.jpg".
				String[] path = picturePath.split("/");
				filename = path[path.length - 1];

				// final_video is built from bmp, the bitmap as loaded, before fixImageOrientation
				// is applied for display.
				final_video = CommonUtils.byteimage(bmp);

				mBitmap = CommonUtils.fixImageOrientation(picturePath, bmp);
			}
			// Runs even when the query returned no cursor, in which case the previously held
			// mBitmap is shown.
			mUserProfileImage.setImageBitmap(mBitmap);
			isProfilePicChanged = true;
		}
		// result from camera
		else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
			String imgUrlPath = Er24Constants.PROFILE_IMAGE_PATH;
			Bitmap bitmap = CommonUtils.convertBitmap(imgUrlPath);
			mBitmap = CommonUtils.fixImageOrientation(imgUrlPath, bitmap);
			
			String[] path = imgUrlPath.split("/");
			filename = path[path.length - 1];
			final_video = CommonUtils.byteimage(bitmap);
			
			mUserProfileImage.setImageBitmap(mBitmap);
			isProfilePicChanged = true;
		}
		// result from gallery
		else if (requestCode == RESULT_LOAD_VIDEO && resultCode == RESULT_OK
				&& null != data) {
			// A picked video is read whole into memory through getBytes. On an exception the trace
			// is only printed and final_video keeps its earlier value.
			Uri selectedImage = data.getData();
			
			InputStream iStream =   null;
			try {
				 iStream = getContentResolver().openInputStream(selectedImage);
				  byte[] inputData = getBytes(iStream);
				  final_video = inputData ;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The cursor lookup only sets filename. The bytes were already read from the stream
			// above.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			cursor = getApplicationContext().getContentResolver().query(
					selectedImage, filePathColumn, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				String[] path = picturePath.split("/");
				filename = path[path.length - 1];
				cursor.close();
			}
			isProfilePicChanged = true;
		}
		// result from camera
		else if (requestCode == VIDEO_REQUEST && resultCode == RESULT_OK) {
			
				// The name comes from the URI's path, e.g. a path ending in "/v.mp4" gives
				// "v.mp4".
				filename = new File(outputFileUri.getPath()).getName();
				 // The recording is read back from outputFileUri, where the camera app wrote it.
				 try {
					 final_video = getBytes(getContentResolver().openInputStream(outputFileUri));
				 } catch (IOException e) {
					 e.printStackTrace();
				 }
				 // This is the only branch that sends data on. The bytes and filename go to
				 // authenticateImageupload along with three empty strings, and replies arrive on
				 // listener.
				 ServiceUtils.authenticateImageupload(final_video, MainActivity.this,listener, filename,"","","");		

			isProfilePicChanged = true;

		} else {
			// Any cancelled result or unmatched request code lands here.
			isProfilePicChanged = false;
		}
	}

	/**
	 * Returns true at once below API 23, or when the permission is already held. Otherwise it
	 * fires a request under requestCode and returns false, and the answer arrives later in
	 * onRequestPermissionsResult.
	 */
	private boolean checkSelfPermission(String permission, int requestCode) {
		boolean flag = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			int permissionCheck = ContextCompat.checkSelfPermission(
					getApplicationContext(), permission);
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[] { permission }, requestCode);
			} else {
				flag = true;
			}
		} else {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, e.g. a 2,500-byte stream may
	 * arrive as reads of 1024, 1024 and 452. The caller owns the stream, which is not closed here.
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
	public void onRequestPermissionsResult(int permissionRequestCode,
			String permission[], int[] grantResult) {
		super.onRequestPermissionsResult(permissionRequestCode, permission,
				grantResult);
		// Granting the camera or the audio request chains straight to a storage request.
		switch (permissionRequestCode) {
		// On denial, a false rationale flag is taken as "never ask again" and leads to the
		// settings dialog. Otherwise the retry warning is shown, but only when the denied name is
		// CAMERA.
		case Er24Constants.SELF_PERMISSION_STATUS_CODE_CAMERA: {
			if (grantResult.length > 0
					&& grantResult[0] == PackageManager.PERMISSION_GRANTED) {
				ActivityCompat
						.requestPermissions(
								MainActivity.this,
								new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" },
								Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE);
			} else {
				String permissionName = permission[0];
				boolean userSelectedNever = ActivityCompat
						.shouldShowRequestPermissionRationale(MainActivity.this,
								permission[0]);
				if (userSelectedNever == false) {
					MyLog.d("debug", "user selects never ask me again");
					showAlertDiaogTOopenSettings(1);
				} else {
					if ("android.permission.CAMERA".equals(permissionName)) {
						MyLog.d("debug", "user deny normally");
						showAlertDialogPermissionWarningToUser(1);
					}
				}
			}
			break;
		}
		// On a grant, checkingFlag picks the action to relaunch, and a value of -1 or anything
		// else outside 0 to 3 launches nothing. Denials use the gallery-text dialogs (flag 0).
		case Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE: {
			if (grantResult.length > 0
					&& grantResult[0] == PackageManager.PERMISSION_GRANTED) {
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
				String permissionName = permission[0];
				boolean userSelectedNever = ActivityCompat
						.shouldShowRequestPermissionRationale(MainActivity.this,
								permission[0]);
				if (userSelectedNever == false) {
					MyLog.d("debug", "user selects never ask me again");
					showAlertDiaogTOopenSettings(0);
				} else {
					if ("android.permission.WRITE_EXTERNAL_STORAGE"
							.equals(permissionName)) {
						MyLog.d("debug", "user deny normally");
						showAlertDialogPermissionWarningToUser(0);
					}
				}
			}
			break;
		}
		// Denials here reuse the camera dialogs (flag 1), so their retry button requests CAMERA
		// under the camera request code.
		case Er24Constants.SELF_PERMISSION_STATUS_CODE_VIDEO: {
			if (grantResult.length > 0
					&& grantResult[0] == PackageManager.PERMISSION_GRANTED) {
				ActivityCompat
						.requestPermissions(
								MainActivity.this,
								new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" },
								Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE);
			} else {
				String permissionName = permission[0];
				boolean userSelectedNever = ActivityCompat
						.shouldShowRequestPermissionRationale(MainActivity.this,
								permission[0]);
				if (userSelectedNever == false) {
					MyLog.d("debug", "user selects never ask me again");
					showAlertDiaogTOopenSettings(1);
				} else {
					if ("android.permission.RECORD_AUDIO".equals(permissionName)) {
						MyLog.d("debug", "user deny normally");
						showAlertDialogPermissionWarningToUser(1);
					}
				}
			}
			break;
		}
		}
	}

	/**
	 * The dialog is not cancelable. Flag 0 shows the gallery text and flag 1 the camera text, and
	 * any other flag shows no message. Only the positive button acts, opening this app's details
	 * page in Settings.
	 */
	private void showAlertDiaogTOopenSettings(int flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setCancelable(false);
		if (flag == 0) {
			builder.setMessage(getResources().getString(
					R.string.msg_gallery_permission_description));
		} else if (flag == 1) {
			builder.setMessage(getResources().getString(
					R.string.msg_camera_permission_description));
		}
		builder.setPositiveButton(getResources().getString(
				R.string.btn_goto_settings),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						// The "package" URI built from this app's package name makes the settings
						// screen open on this app rather than a general list.
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package",
								getApplicationContext().getPackageName(), null);
						intent.setData(uri);
						startActivity(intent);
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.btn_close),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
		builder.show();
	}

	/**
	 * The positive button re-requests the denied permission: storage for flag 0, camera
	 * for flag 1.
	 */
	private void showAlertDialogPermissionWarningToUser(final int flag) {

		// Unlike the settings dialog, this one leaves cancelability at the builder default, so it
		// can be dismissed by tapping outside or pressing back.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				MainActivity.this);
		if (flag == 0) {
			builder.setMessage(getResources().getString(
					R.string.msg_gallery_permission_description));
		} else if (flag == 1) {
			builder.setMessage(getResources().getString(
					R.string.msg_camera_permission_description));
		}
		builder.setPositiveButton(getResources().getString(R.string.btn_yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The retry re-requests under the same request codes as the original
						// prompts, so the answer flows back into the matching case of
						// onRequestPermissionsResult.
						if (flag == 0) {
							ActivityCompat
									.requestPermissions(
											MainActivity.this,
											new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" },
											Er24Constants.SELF_PERMISSION_STATUS_CODE_STORAGE);
						} else if (flag == 1) {
							ActivityCompat.requestPermissions(
									MainActivity.this,
									new String[] { "android.permission.CAMERA" },
									Er24Constants.SELF_PERMISSION_STATUS_CODE_CAMERA);
						}
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.btn_no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
		builder.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		// Handle item selection
		int itemId = item.getItemId();

		if (itemId == R.id.action_settings) {
			// The settings item opens ChangePassword and finishes this activity, so going back
			// from there does not return here.
			Intent changepass = new Intent(MainActivity.this,
					ChangePassword.class);
			startActivity(changepass);
			finish();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;

	}
	/**
	 * Callback for authenticateImageupload. Each method switches to the UI thread with
	 * runOnUiThread before touching mPDialog.
	 */
	ServiceListener listener= new ServiceListener() {
		
		@Override
		public void notifyResponse(final String  response ,final String statusCode) {	
			MyLog.d("logg",""+response);
			if( getApplicationContext() != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (response != null) {
						MyLog.d("debug", "resporig--> " + response);				 
				
						MyLog.d("debug", "emterrr2222--> " + statusCode);
						// A non-200 status only dismisses the progress dialog. The reply body is
						// logged but not parsed.
						if (!(statusCode.equalsIgnoreCase("200"))) {
							if (mPDialog != null) {
								mPDialog.dismiss();
							}
							
						} else {
							
							if (mPDialog != null) {
								mPDialog.dismiss();
							}
								
								try {
									
								// A 200 reply is parsed as JSON holding a CustomAuthToken string
								// and a Table array whose first object carries Status. A missing
								// key or an empty array throws JSONException, which is only
								// printed.
								JSONObject jsonObject = new JSONObject(response);

								String CustomAuthToken =jsonObject.getString("CustomAuthToken").trim();
								JSONArray jsonArray = jsonObject.getJSONArray("Table");
									JSONObject jsonObject1 = jsonArray.getJSONObject(0);
									MyLog.d("debug", "jsonObject1--> "+ jsonObject1);
									String status = jsonObject1.getString("Status").trim();
								
								   if ("Success".equalsIgnoreCase(status)) {
									}
								
								} catch (JSONException e) {

									e.printStackTrace();
								}
					
						}					

					}

					
				}
			});
			}
			
		}
		
		
		// Connection and error notifications do no more than dismiss the progress dialog.
		@Override
		public void notifyConnection(String response) {
			if( getApplicationContext() != null) {
				runOnUiThread(new Runnable() {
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
		public void notifyError(Exception e) {
			if( getApplicationContext() != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mPDialog != null) {
							mPDialog.dismiss();
						}
					}
				});
			}
			
			
		}
	};

}
