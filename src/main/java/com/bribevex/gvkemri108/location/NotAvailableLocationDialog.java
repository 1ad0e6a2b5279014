/*
 * Dialog showing the not-supported-locations layout, with a red status bar on API 21 and later.
 * onCreate stores the instance in a static field and records the simple class name of the dialog's
 * context in screenName. It also registers itself as the click listener on the enter-location view
 * when that view exists. Pressing back leaves the dialog open and sends the user to the home
 * screen.
 */
package com.bribevex.gvkemri108.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bribevex.gvkemri108.R;

public class NotAvailableLocationDialog extends Dialog implements View.OnClickListener{
	/**
	 * Holds the most recently created instance, assigned in onCreate.
	 */
	public static NotAvailableLocationDialog mNotAvailableLocationDialog;
	String screenName=null;
	private Activity mActivity;

	public NotAvailableLocationDialog(Activity activity, int style) {
		super(activity,style);
		this.mActivity=activity;
	}

	public NotAvailableLocationDialog(Context context) {
		super(context);
	}


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNotAvailableLocationDialog=this;
		 setContentView(R.layout.dialog_not_supported_locations);
		 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getContext()!=null){
			 try {
				 Window window = getWindow();
				  window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				  window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				  window.setStatusBarColor(getContext().getResources().getColor(R.color.status_bar_red_color));
				 } catch (Exception e) {}
            }

		 try {
			 @SuppressWarnings("rawtypes")
			 Class classObj = getContext().getClass();
             screenName = classObj.getSimpleName();
         }catch(Exception e) {
             e.printStackTrace();
         }

		 LinearLayout mLoacationLayout=(LinearLayout) findViewById(R.id.enter_location_layout);
		 if(mLoacationLayout!=null)
			 mLoacationLayout.setOnClickListener(mNotAvailableLocationDialog);
	}

	/**
	 * super is not called, so back never dismisses the dialog; FLAG_ACTIVITY_NEW_TASK lets the
	 * home intent start from a context that may not be an activity.
	 */
	@Override
	public void onBackPressed() {
		 Intent homeIntent = new Intent(Intent.ACTION_MAIN);
         homeIntent.addCategory(Intent.CATEGORY_HOME);
         homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         getContext().startActivity(homeIntent);
	}



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.enter_location_layout:
			if(mActivity!=null){
			}
			break;

		default:
			break;
		}
	}
}
