/*
 * Robolectric tests for the change-password screen, reached the way a user reaches it. The
 * dashboard's settings menu item must start ChangePassword, and that same intent builds the
 * screen. submit fills the three fields and taps submit. The tests then check the latest toast,
 * the password stored for the first crew in the backend, and which screen opens next.
 */
package com.bribevex.gvkemri108;

import static com.bribevex.gvkemri108.TestBackend.await;
import static com.bribevex.gvkemri108.TestBackend.nextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.EditText;

import com.bribevex.gvkemri108.activity.ChangePassword;
import com.bribevex.gvkemri108.activity.DashBoard;
import com.bribevex.gvkemri108.activity.MainActivity;
import com.bribevex.gvkemri108.stubs.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    Backend backend;
    ChangePassword screen;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.fresh("101", "AP09TA1081");
        DashBoard dashboard = Robolectric.buildActivity(DashBoard.class).setup().get();
        // Idling the main looper lets the toolbar menu inflate before it is searched for
        // action_settings.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu();
        // performIdentifierAction returns true only if an item with that id was found and handled.
        assertTrue(menu.performIdentifierAction(R.id.action_settings, 0));
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ChangePassword.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(ChangePassword.class, next).setup().get();
    }

    void submit(String old, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.new_password)).setText(fresh);
        ((EditText) screen.findViewById(R.id.confirm)).setText(confirm);
        screen.findViewById(R.id.submit).performClick();
    }

    @Test
    public void passwordChangesAndWrongOldPasswordIsRefused() {
        // A wrong old password must bring the server's invalid-credentials toast and leave the
        // stored password unchanged.
        submit("not-mine", "siren108", "siren108");
        await(() -> "Invalid credentials".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ravi@108", backend.crews.get(0).Password);

        // With the right old password the stored password becomes the new one, and the screen
        // finishes and opens MainActivity.
        submit("ravi@108", "siren108", "siren108");
        await(() -> screen.isFinishing());
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("siren108", backend.crews.get(0).Password);
        assertEquals(MainActivity.class.getName(), nextActivity(screen));
    }

    @Test
    public void validationMessagesComeInOrder() {
        // Checks run in field order with one message per submit. A blank-only old password counts
        // as empty, so the input is expected to be trimmed. A confirmation differing only in
        // letter case still fails, so the match is case-sensitive, and nothing is saved.
        submit(" ", "", "");
        assertEquals("Please Enter Old Password", ShadowToast.getTextOfLatestToast());
        submit("ravi@108", "", "");
        assertEquals("Please Enter New Password", ShadowToast.getTextOfLatestToast());
        submit("ravi@108", "siren108", "");
        assertEquals("Please Enter Confirm Password", ShadowToast.getTextOfLatestToast());
        submit("ravi@108", "siren108", "Siren108");
        assertEquals("New Password and Old Password does not match", ShadowToast.getTextOfLatestToast());
        assertEquals("ravi@108", backend.crews.get(0).Password);
    }
}
