/*
 * Hosts an Incidents fragment in the container of the ride_history layout. On back navigation it
 * opens DashBoard with a slide transition and closes itself.
 */
package com.bribevex.gvkemri108.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.bribevex.gvkemri108.fragment.Incidents;

public class DashBoardactivity extends AppCompatActivity {

	TabLayout tabLayout;
	Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ride_history);
		// Added once the layout is in place, since Incidents anchors its Snackbars on R.id.dash.
		fragment = new Incidents();
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// DashBoard is started explicitly instead of relying on the back stack, and the
		// slide_in/slide_out pair is applied to that launch before finish().
		Intent drdesc = new Intent(DashBoardactivity.this,
				DashBoard.class);
		startActivity(drdesc);
		overridePendingTransition(R.anim.slide_in,
				R.anim.slide_out);
		finish();

	}

}
