/*
 * Robolectric tests for the dashboard counters and its menu. They check that the counters load for
 * the seeded vehicle and follow a refresh, and that an offline start shows the connection message.
 * They also check that the progress circle and logout behave according to whether a case is
 * active. Vehicle AP09TA1081 has active case 5001 and AP09TA1083 has none. offline and online are
 * shared with other test classes to drop and restore the network.
 */
package com.bribevex.gvkemri108;

import static com.bribevex.gvkemri108.TestBackend.await;
import static com.bribevex.gvkemri108.TestBackend.nextActivity;
import static com.bribevex.gvkemri108.TestBackend.snackbar;
import static com.bribevex.gvkemri108.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;

import com.bribevex.gvkemri108.activity.DashBoard;
import com.bribevex.gvkemri108.activity.DashBoardactivity;
import com.bribevex.gvkemri108.activity.LoginActivity;
import com.bribevex.gvkemri108.session.SessionManager;
import com.bribevex.gvkemri108.stubs.Backend;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    /**
     * Each call starts a fresh backend for the given vehicle, so one test can open dashboards for
     * two vehicles in turn.
     */
    DashBoard open(String vehicle) throws Exception {
        TestBackend.fresh("101", vehicle);
        return Robolectric.buildActivity(DashBoard.class).setup().get();
    }

    /** Drops the connection; the network it had is returned, for online to give back. */
    static android.net.NetworkInfo offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network is exactly what ConnectionDetector treats as offline, since it
        // checks getActiveNetworkInfo for null.
        shadowOf(manager).setActiveNetworkInfo(null);
        return network;
    }

    /**
     * Restores the NetworkInfo that offline returned; passing null keeps the device offline.
     */
    static void online(android.net.NetworkInfo network) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    @Test
    public void countersLoadForTheVehicleAndRefresh() throws Exception {
        // Expected counters for AP09TA1081: 2 completed, 1 in progress, 27 km, one SLA met and one
        // SLA exceeded.
        DashBoard dashboard = open("AP09TA1081");
        await(() -> text(dashboard, R.id.completed).equals("2"));
        assertEquals("1", text(dashboard, R.id.progress));
        assertEquals("27 km", text(dashboard, R.id.tot_dis));
        assertEquals("1", text(dashboard, R.id.sla_met));
        assertEquals("1", text(dashboard, R.id.sla_exc));

        // Closing case 5001 on the backend and then refreshing must move it across, so completed
        // goes from 2 to 3 and in progress from 1 to 0.
        TestBackend.BACKEND.findCase("5001").Status = "Closed";
        SwipeRefreshLayout swipe = dashboard.findViewById(R.id.swiperefresh);
        // As in the case screen test, the refresh listener is taken from SwipeRefreshLayout's
        // private mListener field by reflection, because the gesture is not simulated.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        await(() -> text(dashboard, R.id.completed).equals("3"));
        assertEquals("0", text(dashboard, R.id.progress));
    }

    @Test
    public void offlineShowsTheMessageAndLoadsNothing() throws Exception {
        TestBackend.fresh("101", "AP09TA1081");
        // With the network dropped before building, the snackbar must show and the progress
        // counter must keep its starting 0, since nothing is loaded.
        offline();
        DashBoard dashboard = Robolectric.buildActivity(DashBoard.class).setup().get();
        assertEquals(dashboard.getString(R.string.please_check_internet), snackbar(dashboard));
        assertEquals("0", text(dashboard, R.id.progress));
    }

    @Test
    public void progressCircleOpensTheCaseScreenOnlyWithAnActiveCase() throws Exception {
        // For AP09TA1083, which has no active case, tapping progress must show No Assigned Case
        // and start nothing. For AP09TA1081 the same tap must open DashBoardactivity.
        DashBoard idle = open("AP09TA1083");
        await(() -> text(idle, R.id.completed).equals("1"));
        idle.findViewById(R.id.progress).performClick();
        assertEquals("No Assigned Case", snackbar(idle));
        assertEquals("", nextActivity(idle));

        DashBoard busy = open("AP09TA1081");
        await(() -> text(busy, R.id.progress).equals("1"));
        busy.findViewById(R.id.progress).performClick();
        assertEquals(DashBoardactivity.class.getName(), nextActivity(busy));
    }

    @Test
    public void logoutIsRefusedWhileACaseIsActive() throws Exception {
        DashBoard busy = open("AP09TA1081");
        await(() -> text(busy, R.id.progress).equals("1"));
        // With an active case, logout must be refused and the session must still hold the vehicle
        // under the vehid key.
        shadowOf(busy).clickMenuItem(R.id.logout);
        assertEquals("Case In Progress", snackbar(busy));
        assertEquals("AP09TA1081", new SessionManager(busy).getUserDetails().get("vehid"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        // With no active case, logout must remove vehid from the session, finish the dashboard and
        // open LoginActivity.
        DashBoard idle = open("AP09TA1083");
        await(() -> text(idle, R.id.completed).equals("1"));
        shadowOf(idle).clickMenuItem(R.id.logout);
        await(() -> idle.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextActivity(idle));
        assertNull(new SessionManager(idle).getUserDetails().get("vehid"));
    }
}
