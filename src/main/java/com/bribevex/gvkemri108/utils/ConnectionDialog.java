/*
 * Shows a connection-lost layout that the user leaves by tapping refresh once the device is back
 * online, or by going to the home screen. onCreate loads the layout, gets a ConnectionDetector,
 * tints the status bar red on Lollipop and later, and wires the tap area to onClick. A refresh
 * that finds a connection dismisses the dialog and reports true to the ConncetionCallBackListner
 * passed to the three-argument constructor.
 */
package com.bribevex.gvkemri108.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bribevex.gvkemri108.R;
import com.bribevex.gvkemri108.network.ConnectionDetector;

/**
 * After checking internet connection this class is used to show a connection
 * lost ui with try again button
 * 
 */
@SuppressLint("NewApi")
public class ConnectionDialog extends Dialog implements OnClickListener {

	private final ConnectionDialog mConnectionDialog = this;
	private ConncetionCallBackListner cListner;
	private ConnectionDetector cd;
	private Animation rotate;
	String screenName = null;
	private Context mContext;
	private ImageView Progress;

	public ConnectionDialog(Context context) {
		super(context);
		mContext = context;
	}

	public ConnectionDialog(Context context, int theme,
			ConncetionCallBackListner connectionListioner) {
		super(context, theme);
		cListner = connectionListioner;
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connection_lost);
		cd = ConnectionDetector.getconnectionDetectorInstance(getContext());

		// setStatusBarColor exists only from Lollipop on, and any failure here is swallowed so the
		// dialog still shows with the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getContext() != null) {
			try {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getContext().getResources()
						.getColor(R.color.status_bar_red_color));
			} catch (Exception e) {
			}
		}
		try {
			screenName = mContext.getClass().getSimpleName();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		LinearLayout tapToRefresh = (LinearLayout) findViewById(R.id.tap_refresh);
		Progress = (ImageView) findViewById(R.id.tap_progress);
		tapToRefresh.setOnClickListener(mConnectionDialog);
		rotate = AnimationUtils.loadAnimation(getContext(),
				R.anim.connection_indeterminate);
	}

	@Override
	public void onBackPressed() {
		// While offline, Back does not dismiss the dialog; it sends the user to the home screen
		// and leaves the dialog in place.
		if (cd.isConnectedToInternet()) {
			super.onBackPressed();
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tap_refresh:
			if (Progress != null) {
				Progress.startAnimation(rotate);
			}
			// This is checked once per tap: while still offline the spinner keeps rotating and the
			// dialog stays open, so the user must tap again.
			if (cd.isConnectedToInternet()) {
				Progress.setAnimation(null);
				mConnectionDialog.dismiss();
				cListner.onConnectionRefresh(true);
			}
			break;

		default:
			break;
		}

	}
}
