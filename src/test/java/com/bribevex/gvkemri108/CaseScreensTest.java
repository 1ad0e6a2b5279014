/*
 * Robolectric tests for the case screens, each starting from a fresh TestBackend seeded with the
 * ids 101 and AP09TA1081. They cover the dashboard's case card, its refresh and its offline
 * message. They also check how CommonActivity picks its fragment from the case status, the chat
 * badge counted from page messages, and the details screen's call and acknowledge actions.
 * openCase is the shared way to open a case, supplying the two extras CommonActivity reads.
 */
package com.bribevex.gvkemri108;

import static com.bribevex.gvkemri108.TestBackend.await;
import static com.bribevex.gvkemri108.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.ActionMenuItemView;
import android.webkit.WebView;

import com.bribevex.gvkemri108.activity.ChatActivity;
import com.bribevex.gvkemri108.activity.CommonActivity;
import com.bribevex.gvkemri108.activity.DashBoardactivity;
import com.bribevex.gvkemri108.entities.WebAppInterface;
import com.bribevex.gvkemri108.fragment.Details;
import com.bribevex.gvkemri108.fragment.UpdateFragment;
import com.bribevex.gvkemri108.stubs.Backend;
import com.bribevex.gvkemri108.utils.BadgeDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaseScreensTest {

    /**
     * Kept so a test can change case data on the backend between loads, such as marking case 5001
     * closed.
     */
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.fresh("101", "AP09TA1081");
    }

    /**
     * Runs CommonActivity through its full lifecycle with CaseID and CaseStatus extras. These are
     * the same two extras the card tap and the acknowledge button put on their intents, as the
     * assertions below check.
     */
    static CommonActivity openCase(String caseId, String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("CaseID", caseId).putExtra("CaseStatus", status);
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    @Test
    public void assignedCaseCardShowsTheCaseAndOpensIt() {
        DashBoardactivity cases = Robolectric.buildActivity(DashBoardactivity.class).setup().get();
        // The card fills asynchronously, so the test waits until the case id text appears before
        // reading the other fields.
        await(() -> text(cases, R.id.address).equals("CaseId: 5001"));
        assertEquals("Cardiac arrest", text(cases, R.id.name));
        assertEquals("09:30:00", text(cases, R.id.hours));
        assertEquals("In Progress", text(cases, R.id.progress));

        // Tapping the card must start CommonActivity for the same case id and status and finish
        // the list screen.
        cases.findViewById(R.id.background_design).performClick();
        Intent next = shadowOf(cases).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("CaseID"));
        assertEquals("In Progress", next.getStringExtra("CaseStatus"));
        assertTrue(cases.isFinishing());
    }

    @Test
    public void aRefreshAfterTheCaseClosedEmptiesTheCard() throws Exception {
        DashBoardactivity cases = Robolectric.buildActivity(DashBoardactivity.class).setup().get();
        await(() -> text(cases, R.id.address).equals("CaseId: 5001"));
        // The case is closed on the backend only after the first load, so only a refresh can make
        // the card change.
        backend.findCase("5001").Status = "Closed";
        // The swipe gesture is not simulated. The refresh listener is read from
        // SwipeRefreshLayout's private mListener field by reflection and called directly, so
        // renaming that field in the support library breaks this lookup.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(cases.findViewById(R.id.swiperefresh))).onRefresh();
        await(() -> text(cases, R.id.address).isEmpty());
        assertEquals("", text(cases, R.id.name));
        // With the card empty, a tap must start nothing; nextActivity giving an empty string is
        // how these tests read that no activity was started.
        cases.findViewById(R.id.background_design).performClick();
        assertEquals("", TestBackend.nextActivity(cases));
    }

    @Test
    public void caseListOfflineSaysSo() {
        // The connection is dropped before the screen is built, so its very first load already
        // sees no network.
        DashBoardTest.offline();
        DashBoardactivity cases = Robolectric.buildActivity(DashBoardactivity.class).setup().get();
        assertEquals(cases.getString(R.string.please_check_internet), TestBackend.snackbar(cases));
        cases.findViewById(R.id.background_design).performClick();
        assertEquals("", TestBackend.nextActivity(cases));
    }

    @Test
    public void statusChoosesTheScreenAndChatMessagesRaiseTheBadge() throws Exception {
        // Status In Progress must select UpdateFragment titled Case Closure, and Assigned must
        // select Details.
        CommonActivity inProgress = openCase("5001", "In Progress");
        assertTrue(inProgress.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UpdateFragment);
        assertEquals("Case Closure", text(inProgress, R.id.title));
        // Idling the main looper lets the options menu be built before done_item is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(inProgress.findViewById(R.id.done_item));

        CommonActivity other = openCase("5001", "Assigned");
        assertTrue(other.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Details);
        assertEquals("Details", text(other, R.id.title));

        // The page's script is played by fetching the object registered on the WebView under the
        // name Android and calling it directly.
        WebAppInterface page = (WebAppInterface) shadowOf((WebView) other.findViewById(R.id.main_view))
                .getJavascriptInterface("Android");
        // Two received messages should raise the badge to 2. The count is only visible through
        // draw, so the badge is drawn onto a 48 x 48 bitmap canvas and the first drawn text is
        // read back.
        page.receiveMessage("7", "Control", "Patient is conscious");
        page.receiveMessage("7", "Control", "Hospital informed");
        shadowOf(Looper.getMainLooper()).idle();
        ActionMenuItemView chat = other.findViewById(R.id.chat_item);
        Drawable badge = ((LayerDrawable) chat.getItemData().getIcon()).findDrawableByLayerId(R.id.ic_badge);
        assertTrue(badge instanceof BadgeDrawable);
        Canvas canvas = new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        badge.setBounds(0, 0, 48, 48);
        badge.draw(canvas);
        assertEquals("2", shadowOf(canvas).getDrawnTextEvent(0).text);

        // Tapping the chat item must open ChatActivity, and TestBackend's count of page dialogs
        // for the main web view must then be 0.
        chat.performClick();
        assertEquals(ChatActivity.class.getName(), TestBackend.nextActivity(other));
        assertEquals(0, TestBackend.pageDialogsLeftByARedirect(other.findViewById(R.id.main_view)));
    }

    @Test
    public void detailsShowTheCallerAndCallAndAcknowledge() {
        CommonActivity details = openCase("5001", "Assigned");
        // Details fill asynchronously, so the caller's name is awaited before the other fields are
        // read.
        await(() -> text(details, R.id.namec).equals("Suresh Kumar"));
        assertEquals("Medical", text(details, R.id.type));
        assertEquals("9848012345", text(details, R.id.no));
        assertEquals("Cardiac arrest", text(details, R.id.loc));
        assertEquals("12 min", text(details, R.id.eta));
        assertEquals("Incident Id: 5001", text(details, R.id.name));

        // CALL_PHONE is granted first; the call button must then start an ACTION_CALL intent with
        // the caller's number as a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.call).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9848012345", call.getDataString());

        // Acknowledging must restart CommonActivity for case 5001 with status In Progress, adding
        // the case's latitude and address as extras, and must finish the details screen.
        details.findViewById(R.id.acknowledge).performClick();
        Intent update = shadowOf(details).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("5001", update.getStringExtra("CaseID"));
        assertEquals("In Progress", update.getStringExtra("CaseStatus"));
        assertEquals("17.4435", update.getStringExtra("ass_lat"));
        assertEquals("Road 12, Banjara Hills", update.getStringExtra("locaddress"));
        assertTrue(details.isFinishing());
    }
}
