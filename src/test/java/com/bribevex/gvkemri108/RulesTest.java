/*
 * Checks helpers and the HTTP tasks directly, without screens. A JDK HttpServer on a free loopback
 * port gives every path the same body, with status 200 only for /ok, and keeps the last request
 * body it received. An Outcome listener records what each task reports. The other tests cover
 * version comparison, text checks, a saved user location and down-sampling a wide JPEG.
 */
package com.bribevex.gvkemri108;

import static com.bribevex.gvkemri108.TestBackend.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.bribevex.gvkemri108.location.UserLocationDetails;
import com.bribevex.gvkemri108.services.HttpUrlConAsyncTask;
import com.bribevex.gvkemri108.services.HttpUrlConAsyncTask1;
import com.bribevex.gvkemri108.services.ServiceListener;
import com.bribevex.gvkemri108.utils.CommonUtils;
import com.bribevex.gvkemri108.utils.ForceUpdateTester;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** What a request's listener was told: the reply, or the connection message. */
    static class Outcome implements ServiceListener {
        volatile String response;
        volatile String connection;

        public void notifyResponse(String json, String statusCode) {
            response = json;
        }

        public void notifyConnection(String message) {
            connection = message;
        }

        public void notifyError(Exception e) {
            connection = e.toString();
        }
    }

    @Test
    public void repliesAreTrimmedOnly200CountsAndAPutSendsItsBody() throws Exception {
        // Port 0 lets the system pick a free port; the one-cell array carries the request body out
        // of the handler, and each request overwrites it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[][] received = new byte[1][];
        server.createContext("/", exchange -> {
            received[0] = exchange.getRequestBody().readAllBytes();
            byte[] body = "ok{\"a\":{\"b\":1}}\n".getBytes(StandardCharsets.UTF_8);
            // Every path except /ok gets 201, so the POST to /created must report
            // msg_something_went_wrong: only status 200 counts as success.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 201, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String root = "http://127.0.0.1:" + server.getAddress().getPort();
        Context app = RuntimeEnvironment.getApplication();
        try {
            Outcome ok = new Outcome();
            new HttpUrlConAsyncTask(app, null, ok, "GET", null, null).execute(root + "/ok");
            await(() -> ok.response != null);
            // The body "ok{"a":{"b":1}}" plus a newline must come back as just {"a":{"b":1}}, with
            // the leading text and trailing newline dropped.
            assertEquals("{\"a\":{\"b\":1}}", ok.response);

            Outcome created = new Outcome();
            new HttpUrlConAsyncTask(app, "{}", created, "POST", "token", null).execute(root + "/created");
            await(() -> created.connection != null);
            assertEquals(app.getString(R.string.msg_something_went_wrong), created.connection);

            Outcome put = new Outcome();
            // HttpUrlConAsyncTask1 sends a byte array. Either outcome ends the wait, and the
            // server must then have received exactly 1, 2, 3, since the PUT is the last request.
            new HttpUrlConAsyncTask1(app, new byte[] {1, 2, 3}, put, "PUT", null, null).execute(root + "/ok");
            await(() -> put.response != null || put.connection != null);
            assertArrayEquals(new byte[] {1, 2, 3}, received[0]);
        } finally {
            // Stops with no delay in finally, so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void forceUpdateComparesVersionsPartByPart() {
        // Parts compare as numbers: "1.9" against "1.10" is true because 9 < 10. "1.2.5" against
        // "1.3" is true because the second part decides. "1.2" against "1.2.1" is false, and a
        // blank second version is false.
        assertTrue(ForceUpdateTester.isForceUpdateRequired("1.2", "1.3"));
        assertTrue(ForceUpdateTester.isForceUpdateRequired("1.9", "1.10"));
        assertTrue(ForceUpdateTester.isForceUpdateRequired("1.2.5", "1.3"));
        assertFalse(ForceUpdateTester.isForceUpdateRequired("2.0", "1.9.9"));
        assertFalse(ForceUpdateTester.isForceUpdateRequired("1.2", "1.2.1"));
        assertFalse(ForceUpdateTester.isForceUpdateRequired("1.2", " "));
    }

    @Test
    public void textChecks() {
        // " null " counts as empty after trimming, but "0" does not. notEmpty turns "NULL" into
        // "N/A" yet returns "" unchanged. An email without a dot in its domain fails, and an empty
        // string counts as having a special character.
        assertTrue(CommonUtils.isEmptyString(null));
        assertTrue(CommonUtils.isEmptyString(" null "));
        assertTrue(CommonUtils.isEmptyString("   "));
        assertFalse(CommonUtils.isEmptyString("0"));
        assertEquals("N/A", CommonUtils.notEmpty("NULL"));
        assertEquals("", CommonUtils.notEmpty(""));

        assertTrue(CommonUtils.validateEmail("crew.lead@emri108.in"));
        assertFalse(CommonUtils.validateEmail("crew@emri108"));
        assertFalse(CommonUtils.validateEmail(null));
        assertFalse(CommonUtils.havingSpecialCharecter("Ward 7"));
        assertTrue(CommonUtils.havingSpecialCharecter("Ward#7"));
        assertTrue(CommonUtils.havingSpecialCharecter(""));
        // A full address with commas, a dash, #, parentheses and a slash is expected false, while
        // "Road; 3" is expected true. hasRating accepts "3" but not "2.9" or "".
        assertFalse(CommonUtils.isValidAddressPattern("12-B, Road #3 (East)/Pune"));
        assertTrue(CommonUtils.isValidAddressPattern("Road; 3"));
        assertTrue(CommonUtils.hasRating("3"));
        assertFalse(CommonUtils.hasRating("2.9"));
        assertFalse(CommonUtils.hasRating(""));
    }

    @Test
    public void savedLocationIsReadBackAndAZeroCoordinateIsNone() {
        Context app = RuntimeEnvironment.getApplication();
        // getUserLocation loads the saved values into UserLocationDetails' statics. The second
        // save has latitude 0 and null fields: city reads back as "", but the current location
        // keeps latitude 17.4126.
        CommonUtils.saveUserLocation(app, "Road 12", "Hyderabad", "Telangana", "India", "500034", "Banjara Hills",
                LocationTest.fix(17.4126, 78.4351));
        CommonUtils.getUserLocation(app);
        assertEquals("500034", UserLocationDetails.getCurrentZipCode());
        assertEquals(17.4126, UserLocationDetails.getCurrentLocation().getLatitude(), 1e-9);

        CommonUtils.saveUserLocation(app, "Road 1", null, null, null, null, null, LocationTest.fix(0, 78.5));
        CommonUtils.getUserLocation(app);
        assertEquals("", UserLocationDetails.getCurrentCity());
        assertEquals(17.4126, UserLocationDetails.getCurrentLocation().getLatitude(), 1e-9);
    }

    @Test
    public void widePicturesAreSampledDownAndSentAsJpeg() throws Exception {
        File wide = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.jpg");
        // A 4000x20 JPEG must decode 1000 wide, a sample factor of 4. The bytes from byteimage
        // must start with 0xFF 0xD8, the JPEG start-of-image marker.
        Bitmap picture = Bitmap.createBitmap(4000, 20, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new java.io.FileOutputStream(wide)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        Bitmap decoded = CommonUtils.convertBitmap(wide.getPath());
        assertEquals(1000, decoded.getWidth());
        byte[] jpeg = CommonUtils.byteimage(decoded);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }
}
