/*
 * Checks three location paths: a LocationReceiver broadcast, the GPS service, and DashBoard's
 * service check. Given a broadcast holding a LocationResult, the receiver stores its coordinates
 * in the session. Opening a case starts GpsReadingService, which is built and started by hand;
 * simulated GPS fixes then reach the backend as "lat,long" for the session's vehicle and update
 * the session. Setting up DashBoard stops that service, and later fixes change nothing.
 * DashBoard.check answers from the services ActivityManager lists as running.
 */
package com.bribevex.gvkemri108;

import static com.bribevex.gvkemri108.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.bribevex.gvkemri108.activity.DashBoard;
import com.bribevex.gvkemri108.services.GpsReadingService;
import com.bribevex.gvkemri108.services.LocationReceiver;
import com.bribevex.gvkemri108.session.SessionManager;
import com.bribevex.gvkemri108.stubs.Backend;
import com.google.android.gms.location.LocationResult;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Location fixes are played as the host gives them: a LocationResult broadcast, a GPS fix. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    Backend backend;
    Context app;

    @Before
    public void setUp() throws Exception {
        // Resets the backend and stores a session for vehicle AP09TA1081, the key the service
        // tests read in vehicleLocations.
        backend = TestBackend.fresh("101", "AP09TA1081");
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * A GPS-provider fix timestamped now on both the wall clock and the elapsed-realtime clock;
     * RulesTest reuses it for saved locations.
     */
    static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void receiverStoresTheResultsCoordinates() {
        // The result with one fix travels under this literal extra key. Its latitude and longitude
        // must then read back from the session's "lat" and "long" strings within 1e-6.
        Intent broadcast = new Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                LocationResult.create(Collections.singletonList(fix(17.4435, 78.3772))));
        new LocationReceiver().onReceive(app, broadcast);
        HashMap<String, String> stored = new SessionManager(app).getLatLongDetails();
        assertEquals(17.4435, Double.parseDouble(stored.get("lat")), 1e-6);
        assertEquals(78.3772, Double.parseDouble(stored.get("long")), 1e-6);
    }

    @Test
    public void caseScreenStartsTheServiceThatReportsFixesUntilTheDashboard() {
        // Fine location is granted before the case opens, and the next started service must be
        // GpsReadingService. Robolectric does not run started services, so it is built with the
        // same intent and given startCommand with flags 0 and start id 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        CaseScreensTest.openCase("5001", "In Progress");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GpsReadingService.class.getName(), started.getComponent().getClassName());
        ServiceController<GpsReadingService> service =
                Robolectric.buildService(GpsReadingService.class, started).create().startCommand(0, 1);

        // Each fix must reach the backend as "lat,long" under the vehicle. The main looper clock
        // moves 10 s between fixes, and the second fix must replace the first in the session too,
        // so "lat" reads 17.6.
        shadowOf(manager).simulateLocation(fix(17.5, 78.5));
        await(() -> "17.5,78.5".equals(backend.vehicleLocations.get("AP09TA1081")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        shadowOf(manager).simulateLocation(fix(17.6, 78.6));
        await(() -> "17.6,78.6".equals(backend.vehicleLocations.get("AP09TA1081")));
        assertEquals("17.6", new SessionManager(app).getLatLongDetails().get("lat"));

        // DashBoard must stop exactly the component that was started. After the service is
        // destroyed and time moves on, a fix at 18.0, 79.0 must leave both the session and the
        // backend at 17.6, 78.6.
        Robolectric.buildActivity(DashBoard.class).setup();
        assertEquals(started.getComponent(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent());
        service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        shadowOf(manager).simulateLocation(fix(18.0, 79.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("17.6", new SessionManager(app).getLatLongDetails().get("lat"));
        assertEquals("17.6,78.6", backend.vehicleLocations.get("AP09TA1081"));
    }

    @Test
    public void dashboardStopsTheServiceAndTellsWhetherItRuns() {
        // The stop call happens even when no service was started. check() is false with no running
        // services, and true once ActivityManager lists one whose component is GpsReadingService.
        DashBoard dashboard = Robolectric.buildActivity(DashBoard.class).setup().get();
        assertEquals(GpsReadingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertFalse(dashboard.check());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, GpsReadingService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        assertTrue(dashboard.check());
    }
}
