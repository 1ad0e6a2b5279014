/*
 * Robolectric tests for the dialogs CommonUtils builds, each shown over a bare Activity. The
 * progress dialog must ignore back, and the connection dialog must close only once the network is
 * back. The not-available dialog must send the user to the home screen on back. The location
 * settings dialog must return the found address as the activity's result.
 */
package com.bribevex.gvkemri108;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bribevex.gvkemri108.location.AddressLocationDetails;
import com.bribevex.gvkemri108.location.LocationClient;
import com.bribevex.gvkemri108.location.LocationClientConnectionListioner;
import com.bribevex.gvkemri108.location.LocationSettingsDialog;
import com.bribevex.gvkemri108.location.NotAvailableLocationDialog;
import com.bribevex.gvkemri108.utils.CommonUtils;
import com.bribevex.gvkemri108.utils.ConnectionDialog;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    Activity activity;

    @Before
    public void setUp() {
        // The host activity's result intent and finishing state are what the location test reads.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void progressDialogShowsItsTitleAndCannotBeCancelled() {
        Dialog progress = CommonUtils.createProgressDilaog(activity, "Saving");
        progress.show();
        assertEquals("Saving", ((TextView) progress.findViewById(R.id.txt_progress_title)).getText().toString());
        // Back must leave the progress dialog showing, so the user cannot dismiss it.
        progress.onBackPressed();
        assertTrue(progress.isShowing());
    }

    @Test
    public void connectionLostDialogClosesOnlyOnceOnline() {
        // A one-element array lets the lambda record the flag it receives, since a lambda may only
        // capture effectively final locals.
        boolean[] refreshed = {false};
        ConnectionDialog dialog = CommonUtils.createConnectionDialog(activity, isRefresh -> refreshed[0] = isRefresh);
        dialog.show();
        android.net.NetworkInfo network = DashBoardTest.offline();
        // While offline, tapping refresh must keep the dialog open and not call back. After online
        // restores the network, the same tap must close the dialog and pass true.
        dialog.findViewById(R.id.tap_refresh).performClick();
        assertTrue(dialog.isShowing());
        assertFalse(refreshed[0]);

        DashBoardTest.online(network);
        dialog.findViewById(R.id.tap_refresh).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(refreshed[0]);
    }

    @Test
    public void notAvailableDialogSendsBackToTheHomeScreen() {
        NotAvailableLocationDialog dialog = CommonUtils.createNotSupportedLocationDialog(activity);
        dialog.show();
        dialog.onBackPressed();
        // The back press must start an intent in the home category, read from the application's
        // started activities.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Play services' connection callback is played by calling the dialog's listener. The device
     * has no geocoder here, so the address found earlier is what the result carries.
     */
    @Test
    public void locationResultCarriesTheAddressAndZipCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The stored city, state and zip code and the last fix at 17.4126, 78.4351 are set before
        // the dialog is shown, so the result can carry them.
        AddressLocationDetails.setCity("Hyderabad");
        AddressLocationDetails.setState("Telangana");
        AddressLocationDetails.setZipCode("500034");
        LocationClient.setLocation(LocationTest.fix(17.4126, 78.4351));

        LocationSettingsDialog dialog = CommonUtils.createLocationSettingsDialog(activity, activity, "address");
        dialog.show();
        // The dialog's private listener is fetched by reflection, so renaming mLocationListener
        // breaks this test.
        Field listener = LocationSettingsDialog.class.getDeclaredField("mLocationListener");
        listener.setAccessible(true);
        ((LocationClientConnectionListioner) listener.get(dialog)).onConnectionConnected(LocationTest.fix(17.4126, 78.4351));

        // The result must carry zipcode, state, city and the fix's latitude as text, and the
        // activity must be finishing.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("500034", result.getStringExtra("zipcode"));
        assertEquals("Telangana", result.getStringExtra("state"));
        assertEquals("Hyderabad", result.getStringExtra("city"));
        assertEquals("17.4126", result.getStringExtra("add_lat"));
        assertTrue(activity.isFinishing());
    }
}
