package com.bribevex.gvkemri108;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bribevex.gvkemri108.session.SessionManager;
import com.bribevex.gvkemri108.stubs.Backend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The backend stand-in (stubs/) for the tests: started once on a free loopback port before any
 * app class reads its address, and reset for each test.
 */
public final class TestBackend {

    public static final Backend BACKEND = start();

    private static Backend start() {
        try {
            Backend backend = Backend.start();
            System.setProperty("gvkemri108.root_url", backend.rootUrl());
            System.setProperty("gvkemri108.docs_url", backend.docsUrl());
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The stub with its seed state, and a session for the given crew and vehicle (none if null).
     * External storage stays in one folder, since the app keeps its media paths in constants.
     */
    public static Backend fresh(String userId, String vehicle) throws IOException {
        BACKEND.reset();
        ShadowEnvironment.setExternalStorageDirectory(
                Files.createDirectories(Paths.get(System.getProperty("java.io.tmpdir"), "gvkemri108-external")));
        if (vehicle != null) {
            new SessionManager(RuntimeEnvironment.getApplication())
                    .createLoginSession(userId, "pw", "ravi", null, null, null, vehicle);
        }
        return BACKEND;
    }

    /** Lets the app's requests reach the stub and their replies come back, for 10 s at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("the reply did not come");
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the Snackbar shown last in the activity's window, or "" when none shows. */
    public static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /**
     * Plays a page load that restarts before it finishes, as a redirect does, and tells how many
     * page progress dialogs still show after it.
     */
    public static long pageDialogsLeftByARedirect(android.webkit.WebView page) {
        android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, "https://chat.example/a", null);
        client.onPageStarted(page, "https://chat.example/b", null);
        client.onPageFinished(page, "https://chat.example/b");
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()).count();
    }

    public static String nextActivity(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? "" : next.getComponent().getClassName();
    }
}
