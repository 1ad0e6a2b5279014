package com.bribevex.gvkemri108;

import static com.bribevex.gvkemri108.TestBackend.await;
import static com.bribevex.gvkemri108.TestBackend.nextActivity;
import static com.bribevex.gvkemri108.TestBackend.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bribevex.gvkemri108.activity.CommonActivity;
import com.bribevex.gvkemri108.activity.DashBoard;
import com.bribevex.gvkemri108.stubs.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VictimsTest {

    Backend backend;
    CommonActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.fresh("101", "AP09TA1081");
        screen = CaseScreensTest.openCase("5001", "In Progress");
    }

    /**
     * The remark and gender arguments are spinner positions, not values. Position 0 counts as no
     * choice, as validationMessagesComeInOrder shows, so tests pass 1 to pick an entry.
     */
    void fill(int remark, String name, String age, int gender, String condition) {
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(remark);
        ((EditText) screen.findViewById(R.id.nameee)).setText(name);
        ((EditText) screen.findViewById(R.id.age)).setText(age);
        ((Spinner) screen.findViewById(R.id.gender)).setSelection(gender);
        ((EditText) screen.findViewById(R.id.condition)).setText(condition);
        // A failed validation shows its snackbar at once, so callers can assert right after this
        // click. A valid entry only shows its row later, which is why addVictim waits.
        screen.findViewById(R.id.add).performClick();
    }

    ViewGroup rows() {
        return screen.findViewById(R.id.relllayout);
    }

    void addVictim(String name) {
        int before = rows().getChildCount();
        fill(1, name, "34", 1, "Conscious");
        // The second condition ends the wait when the screen refuses an eleventh victim, as
        // atMostTenVictimRowsAreShown needs, because that refusal adds no row.
        await(() -> rows().getChildCount() == before + 1 || snackbar(screen).startsWith("Allowed"));
    }

    @Test
    public void victimsAreAddedAndRemoved() {
        fill(1, "", "34", 1, "Conscious");
        assertEquals("Please enter name", snackbar(screen));

        addVictim("Ramesh");
        addVictim("Geeta");
        assertEquals(2, rows().getChildCount());
        // In each row, child 0 holds the name, child 2 the gender label and child 4 the remove
        // control that is clicked below.
        LinearLayout first = (LinearLayout) rows().getChildAt(0);
        assertEquals("Ramesh", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("Male", ((TextView) first.getChildAt(2)).getText().toString());
        Backend.Victim stored = backend.findCase("5001").victims.get(0);
        // Gender position 1 is sent as "1" and shown as Male, and remark position 1 is sent as
        // StandardRemarksID "1".
        assertEquals("1", stored.gender);
        assertEquals("1", stored.remarksId);

        // The returned network info is kept so that online can restore it before the second
        // remove.
        android.net.NetworkInfo network = DashBoardTest.offline();
        first.getChildAt(4).performClick();
        // While offline the removal is refused with this message and the row stays.
        assertEquals(screen.getString(R.string.please_check_internet), snackbar(screen));
        assertEquals(2, rows().getChildCount());

        DashBoardTest.online(network);
        first.getChildAt(4).performClick();
        // The backend removes a victim by id, so only Geeta is left and she comes first.
        await(() -> backend.findCase("5001").victims.size() == 1);
        assertEquals("Geeta", backend.findCase("5001").victims.get(0).name);
        assertEquals(1, rows().getChildCount());
    }

    @Test
    public void validationMessagesComeInOrder() {
        // Each step fills one more field, so each message shows that every check before it passed.
        // No step reaches the backend, as the last assertion confirms.
        fill(0, "", "", 0, "");
        assertEquals("Please select standard remarks", snackbar(screen));
        fill(2, "", "", 0, "");
        assertEquals("Please enter name", snackbar(screen));
        fill(2, "Ramesh", "", 0, "");
        assertEquals("Please enter age", snackbar(screen));
        fill(2, "Ramesh", "34", 0, "");
        assertEquals("Please select gender", snackbar(screen));
        fill(2, "Ramesh", "34", 2, "");
        assertEquals("Please enter condition", snackbar(screen));
        assertTrue(backend.findCase("5001").victims.isEmpty());
    }

    @Test
    public void atMostTenVictimRowsAreShown() {
        for (int i = 1; i <= 10; i++) {
            addVictim("Victim " + i);
        }
        assertEquals(10, rows().getChildCount());
        addVictim("Victim 11");
        assertEquals("Allowed for 10 Victims", snackbar(screen));
        assertEquals(10, rows().getChildCount());
    }

    @Test
    public void closingIsRefusedWithoutAVictim() {
        backend.findCase("5001").VehicleNumber = "AP09TA1083";
        fill(1, "Ramesh", "34", 1, "Conscious");
        await(() -> snackbar(screen).equals(screen.getString(R.string.something_went_wrong)));
        // The screen refuses to close without a victim, and the stored status stays Active.
        shadowOf(screen).clickMenuItem(R.id.done_item);
        assertEquals("Please add victim details", snackbar(screen));
        assertEquals("Active", backend.findCase("5001").Status);
    }

    @Test
    public void caseClosesAndTheDashboardOpens() {
        addVictim("Ramesh");
        shadowOf(screen).clickMenuItem(R.id.done_item);
        // The backend closes only an Active case with at least one victim, which the addVictim
        // call above provided.
        await(() -> screen.isFinishing());
        assertEquals("Closed", backend.findCase("5001").Status);
        assertEquals(DashBoard.class.getName(), nextActivity(screen));
    }
}
