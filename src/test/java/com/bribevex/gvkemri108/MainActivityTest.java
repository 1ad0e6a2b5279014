/*
 * Runs MainActivity with a fresh session and media permissions, reusing DocumentsTest's chooser,
 * gallery and camera helpers. A picked or captured picture must appear in imageView2 and set the
 * static MainActivity.filename. A recorded video from the constant path must reach the backend as
 * one document. With storage denied, a permission request must come before the video picker. The
 * settings menu item must open ChangePassword and nothing else.
 */
package com.bribevex.gvkemri108;

import static com.bribevex.gvkemri108.DocumentsTest.CLIP;
import static com.bribevex.gvkemri108.DocumentsTest.installCamera;
import static com.bribevex.gvkemri108.DocumentsTest.launch;
import static com.bribevex.gvkemri108.DocumentsTest.picked;
import static com.bribevex.gvkemri108.DocumentsTest.writePicture;
import static com.bribevex.gvkemri108.TestBackend.await;
import static com.bribevex.gvkemri108.TestBackend.nextActivity;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bribevex.gvkemri108.activity.ChangePassword;
import com.bribevex.gvkemri108.activity.MainActivity;
import com.bribevex.gvkemri108.stubs.Backend;
import com.bribevex.gvkemri108.utils.Er24Constants;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    Backend backend;
    MainActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.fresh("101", "AP09TA1081");
        DocumentsTest.grantMedia();
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void picturesFromGalleryAndCameraAreShown() throws Exception {
        // The stream for the picked Uri is empty, so the drawable and the name "crew.jpg" come
        // from the file at the cursor's path.
        ImageView shown = screen.findViewById(R.id.imageView2);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crew.jpg");
        writePicture(picture);
        ShadowActivity.IntentForResult pick = launch(screen, R.id.image, R.id.gallery_selection);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                picked("content://com.example.gallery/images/5", picture.getPath(), new byte[0]));
        assertNotNull(shown.getDrawable());
        assertEquals("crew.jpg", MainActivity.filename);

        // Clearing the drawable first makes the later non-null check prove that the camera result
        // set a new picture.
        shown.setImageDrawable(null);
        installCamera(MediaStore.ACTION_IMAGE_CAPTURE);
        ShadowActivity.IntentForResult capture = launch(screen, R.id.image, R.id.camera_selection);
        // Written after the capture starts and before a result with null data, so only the
        // constant image path can supply the picture.
        writePicture(new File(Er24Constants.PROFILE_IMAGE_PATH));
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertNotNull(shown.getDrawable());
        assertEquals("caseimage.jpeg", MainActivity.filename);
    }

    @Test
    public void recordedVideoIsUploaded() throws Exception {
        installCamera(MediaStore.ACTION_VIDEO_CAPTURE);
        ShadowActivity.IntentForResult recording = launch(screen, R.id.video, R.id.camera_selection);
        Files.write(new File(Er24Constants.PROFILE_VIDEO_PATH).toPath(), CLIP);
        shadowOf(screen).receiveResult(recording.intent, Activity.RESULT_OK, null);
        // fresh() emptied the backend, so exactly one document means the recording was uploaded
        // once, with the exact bytes written.
        await(() -> backend.documents.size() == 1);
        Backend.Document stored = backend.documents.values().iterator().next();
        assertEquals("casevideo.mp4", stored.name);
        assertArrayEquals(CLIP, stored.bytes);
    }

    @Test
    public void firstVideoFromTheGalleryAsksForStorageThenOpensTheVideoPicker() {
        // Only storage is denied. Once it is allowed, the next activity must be the picker, whose
        // data is the external video content Uri.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DocumentsTest.allow(screen, launch(screen, R.id.video, R.id.gallery_selection),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                shadowOf(screen).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void menuOpensChangePassword() {
        // assertNull after nextActivity checks that ChangePassword was the only activity started.
        shadowOf(screen).clickMenuItem(R.id.action_settings);
        assertEquals(ChangePassword.class.getName(), nextActivity(screen));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
