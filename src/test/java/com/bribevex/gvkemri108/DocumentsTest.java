/*
 * Runs the case screen's document uploads under Robolectric, for case 5001 with status "In
 * Progress" and a session for crew 101 and vehicle AP09TA1081. Each step taps the photo or video
 * button and then the chooser's camera or gallery option. It answers the started activity either
 * with a gallery Uri, whose cursor and stream are registered beforehand, or with null data after
 * writing the file at the constant capture path. upload() delivers the result and waits until the
 * backend's document map and the screen's row container have both grown by one. The tests then
 * read documents by position, so they rely on the map keeping upload order.
 */
package com.bribevex.gvkemri108;

import static com.bribevex.gvkemri108.TestBackend.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.bribevex.gvkemri108.activity.CommonActivity;
import com.bribevex.gvkemri108.services.ServiceUtils;
import com.bribevex.gvkemri108.stubs.Backend;
import com.bribevex.gvkemri108.utils.Er24Constants;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The camera and gallery apps are played here: an activity that answers the capture intents,
 * the picked item's cursor and content, and the file the camera writes.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * Fixed content for the gallery stream and for the recorded video file; the video checks
     * compare stored bytes to it exactly, so changing it changes what they expect.
     */
    static final byte[] CLIP = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    Backend backend;
    CommonActivity screen;

    /**
     * The steps run in this order: reset the backend and store the session, grant the permissions,
     * then open the screen. That way the case screen opens logged in and already holding camera,
     * microphone and storage permissions.
     */
    @Before
    public void setUp() throws Exception {
        backend = TestBackend.fresh("101", "AP09TA1081");
        grantMedia();
        screen = CaseScreensTest.openCase("5001", "In Progress");
    }

    /** The crew has allowed the camera, the microphone and storage. */
    static void grantMedia() {
        // Grants in the application shadow; the permission tests deny some of these again after
        // setUp, so each request they expect depends on which ones are still denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Makes the capture action answerable, as a camera app on the device would. */
    static void installCamera(String action) {
        // Registers a handler for an Intent that has only this action, so package-manager lookups
        // for the capture action find one activity; tests call it before tapping the camera
        // option.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(action), camera);
    }

    /** The gallery's answer: an item whose cursor names path and whose content is bytes. */
    static Intent picked(String uri, String path, byte[] bytes) {
        // The cursor and the stream are both keyed on the same Uri, and the cursor has one row
        // holding path in the DATA column. The photo tests pass empty bytes with a real file at
        // path and still expect stored bytes. The video tests pass a path with no file written and
        // expect the stream's bytes.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][] {{path}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Uri.parse(uri), cursor);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(Uri.parse(uri), new ByteArrayInputStream(bytes));
        return new Intent().setData(Uri.parse(uri));
    }

    /** Taps the button and the chooser's option; the app then starts the camera or gallery. */
    static ShadowActivity.IntentForResult launch(Activity activity, int button, int option) {
        // The button opens a chooser dialog and the option is clicked in the latest dialog. The
        // returned request is whatever was started for result next, which is a permission request
        // instead of the camera or gallery when a permission is missing.
        activity.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** A real JPEG, as the camera writes it. */
    static void writePicture(File file) throws Exception {
        // mkdirs is needed because the constant capture paths sit in folders that may not exist
        // yet under the temporary external storage; the 40x30 red bitmap gives real, decodable
        // JPEG data.
        file.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * before is read from the backend, so with two documents stored the wait needs 3 in the map
     * and 3 rows on screen. await fails the test if both counts are not reached within 10 s.
     */
    void upload(ShadowActivity.IntentForResult request, Intent result) {
        int before = backend.documents.size();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, result);
        await(() -> backend.documents.size() == before + 1 && docRows().getChildCount() == before + 1);
    }

    /**
     * One child per uploaded document; in each row, child 1 opens the document and child 2 removes
     * it.
     */
    ViewGroup docRows() {
        return screen.findViewById(R.id.imagelayout);
    }

    /**
     * Builds a fresh array on each call, so after a removal index 0 is the first document left,
     * not the deleted one.
     */
    Backend.Document doc(int index) {
        return backend.documents.values().toArray(new Backend.Document[0])[index];
    }

    /**
     * Native graphics mode lets Bitmap compress and decode real pixels, which the photo uploads
     * here need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosAndVideosFromGalleryAndCameraAreUploaded() throws Exception {
        // The gallery photo's stored name is the last segment of the cursor's path, with type
        // "image" and the open case's id, and its bytes come from the file because the stream is
        // empty.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scene.jpg");
        writePicture(picture);
        upload(launch(screen, R.id.image, R.id.gallery_selection),
                picked("content://com.example.gallery/images/3", picture.getPath(), new byte[0]));
        assertEquals("scene.jpg", doc(0).name);
        assertEquals("image", doc(0).type);
        assertEquals("5001", doc(0).incidentId);
        assertTrue(doc(0).bytes.length > 0);

        // The capture intent is started before the file is written, and the result carries no
        // data. The upload must therefore come from the constant image path, stored as
        // "caseimage.jpeg".
        installCamera(MediaStore.ACTION_IMAGE_CAPTURE);
        ShadowActivity.IntentForResult capture = launch(screen, R.id.image, R.id.camera_selection);
        writePicture(new File(Er24Constants.PROFILE_IMAGE_PATH));
        upload(capture, null);
        assertEquals("caseimage.jpeg", doc(1).name);

        // Name "arrival.mp4" is the last path segment, while the bytes must equal the stream
        // content, since no file exists at that path.
        upload(launch(screen, R.id.video, R.id.gallery_selection),
                picked("content://com.example.gallery/videos/8", "/sdcard/DCIM/arrival.mp4", CLIP));
        assertEquals("arrival.mp4", doc(2).name);
        assertEquals("video", doc(2).type);
        assertArrayEquals(CLIP, doc(2).bytes);

        // The recording is written to the constant video path after the capture starts, and it is
        // expected back as "casevideo.mp4" with exactly those bytes.
        installCamera(MediaStore.ACTION_VIDEO_CAPTURE);
        ShadowActivity.IntentForResult recording = launch(screen, R.id.video, R.id.camera_selection);
        Files.write(new File(Er24Constants.PROFILE_VIDEO_PATH).toPath(), CLIP);
        upload(recording, null);
        assertEquals("casevideo.mp4", doc(3).name);
        assertArrayEquals(CLIP, doc(3).bytes);
    }

    /**
     * With camera and storage denied, the first request must ask only for CAMERA and the next only
     * for storage. Only after both are allowed is the image capture started, carrying an
     * EXTRA_OUTPUT Uri.
     */
    @Test
    public void firstPhotoAndVideoCaptureAskForPermissionsThenStartTheTappedCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        installCamera(MediaStore.ACTION_IMAGE_CAPTURE);
        allow(screen, launch(screen, R.id.image, R.id.camera_selection), Manifest.permission.CAMERA);
        allow(screen, shadowOf(screen).getNextStartedActivityForResult(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // CAMERA is still granted from the earlier allow, so the video capture is preceded by a
        // single storage request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        installCamera(MediaStore.ACTION_VIDEO_CAPTURE);
        allow(screen, launch(screen, R.id.video, R.id.camera_selection), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    /** The user allows the permission that the request asks for; the host answers the activity. */
    static void allow(Activity screen, ShadowActivity.IntentForResult request, String permission) {
        // The request must ask for exactly one permission. It is granted in the shadow before the
        // result arrives, so checks made while handling the result see it. The result's names and
        // grant arrays line up by index.
        String[] asked = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[] {permission}, asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_GRANTED}));
    }

    /**
     * Opening the first of two videos shows an alert dialog whose VideoView plays ROOT_URL +
     * "Docs/" + the stored path. Removing it leaves "handover.mp4" as the only document and the
     * only row.
     */
    @Test
    public void documentsOpenAndAreRemoved() throws Exception {
        upload(launch(screen, R.id.video, R.id.gallery_selection),
                picked("content://com.example.gallery/videos/8", "/sdcard/DCIM/arrival.mp4", CLIP));
        upload(launch(screen, R.id.video, R.id.gallery_selection),
                picked("content://com.example.gallery/videos/9", "/sdcard/DCIM/handover.mp4", CLIP));

        ViewGroup first = (ViewGroup) docRows().getChildAt(0);
        first.getChildAt(1).performClick();
        VideoView player = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.fullimage);
        assertEquals(ServiceUtils.ROOT_URL + "Docs/" + doc(0).path, shadowOf(player).getVideoURIString());

        first.getChildAt(2).performClick();
        await(() -> backend.documents.size() == 1);
        assertEquals("handover.mp4", doc(0).name);
        assertEquals(1, docRows().getChildCount());

        // Offline, tapping open must show the please-check-internet snackbar, and the latest alert
        // dialog must still hold the earlier player, so no new one was opened.
        DashBoardTest.offline();
        ((ViewGroup) docRows().getChildAt(0)).getChildAt(1).performClick();
        assertEquals(screen.getString(R.string.please_check_internet), TestBackend.snackbar(screen));
        assertEquals(player, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.fullimage));
    }
}
