/*
 * Shows a splash layout for two seconds, then routes by the stored session. With no vehid it opens
 * LoginActivity on a cleared task, and otherwise it opens DashBoard. The splash finishes itself in
 * both cases, so back never returns to it.
 */
package com.bribevex.gvkemri108.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.bribevex.gvkemri108.session.SessionManager;
import com.bribevex.gvkemri108.utils.CommonUtils;

import java.util.HashMap;

public class Splash extends AppCompatActivity {
	
	SessionManager session;
	boolean ch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		// The 2000 ms delay is the splash duration. SessionManager is created inside the Runnable,
		// so session stays null until it fires.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				session = new SessionManager(Splash.this);
				HashMap<String, String> user_v = session.getUserDetails();
				String  v = user_v.get("vehid");
				if(CommonUtils.isEmptyString(v))
				{
					Intent i = new Intent(Splash.this, LoginActivity.class);

		            // Closing all the Activities
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		            // Add new Flag to start new Activity
		            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		            // Staring Login Activity
		            startActivity(i);
						finish();
				}
				else{
					session.getUserDetails();
					
					// Unlike the login launch, the DashBoard intent carries no extra flags.
					Intent login = new Intent(Splash.this, DashBoard.class);
					 
					startActivity(login);
					finish();

				}
				
			}
		}, 2000);
	}

}
