/*
 * Drives LoginActivity's form against the backend with no stored session. After a good login the
 * user picks vehicle 1 from a choice dialog. That vehicle and the crew id 101 are then stored in
 * the session and reported to the backend, DashBoard opens, and the password is kept in no
 * "PharmaPref" value. Empty fields are refused by toast, and a wrong password leaves no next
 * activity and no stored vehicle.
 */
package com.bribevex.gvkemri108;

import static com.bribevex.gvkemri108.TestBackend.await;
import static com.bribevex.gvkemri108.TestBackend.nextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.bribevex.gvkemri108.activity.DashBoard;
import com.bribevex.gvkemri108.activity.LoginActivity;
import com.bribevex.gvkemri108.session.SessionManager;
import com.bribevex.gvkemri108.stubs.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    Backend backend;
    LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Null user and vehicle mean no session is created, so the screen starts logged out.
        backend = TestBackend.fresh(null, null);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    void submit(String user, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void crewLogsInAndPicksTheVehicleItDrives() {
        submit("ravi", "ravi@108");
        // The credentials are checked against the backend before the dialog appears, so the test
        // waits for it; item 1 is the second vehicle, expected as "AP09TA1082".
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(1);
        await(() -> login.isFinishing());

        assertEquals(DashBoard.class.getName(), nextActivity(login));
        assertEquals("AP09TA1082", new SessionManager(login).getUserDetails().get("vehid"));
        assertEquals("101", new SessionManager(login).getUserDetails().get("id"));
        assertEquals("AP09TA1082", backend.loginVehicles.values().iterator().next());
        // Checks every stored preference value, not one key, so the password is found under any
        // key it might be stored.
        assertFalse(login.getSharedPreferences("PharmaPref", Context.MODE_PRIVATE).getAll().containsValue("ravi@108"));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        submit("", "x");
        assertEquals("Please Enter User Name", ShadowToast.getTextOfLatestToast());
        // A password of one space counts as empty, so the form refuses it before any request.
        submit("ravi", " ");
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());

        submit("ravi", "wrong");
        await(() -> "Invalid credentials".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", nextActivity(login));
        assertEquals(null, new SessionManager(login).getUserDetails().get("vehid"));
    }
}
