/*
 * Robolectric test of the chat screen end to end through its web page bridge. Typed messages must
 * become sendMessage javascript calls loaded into the WebView and appear in the list as the user's
 * own. Messages from the page must land in the list as the other side's. Connection status calls
 * must change the title. The backend is freshly seeded as in the other tests.
 */
package com.bribevex.gvkemri108;

import static com.bribevex.gvkemri108.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.bribevex.gvkemri108.activity.ChatActivity;
import com.bribevex.gvkemri108.chat.ChatMessage;
import com.bribevex.gvkemri108.chat.UserType;
import com.bribevex.gvkemri108.entities.WebAppInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat page is played by calls on its WebAppInterface, as the page's script makes them. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void messagesAreSentReceivedAndTheConnectionShows() throws Exception {
        TestBackend.fresh("101", "AP09TA1081");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        WebView page = chat.findViewById(R.id.main_view);
        EditText box = chat.findViewById(R.id.chat_text);
        ListView list = chat.findViewById(R.id.listview);

        // Whitespace-only text must send nothing and add nothing to the list.
        box.setText("   ");
        chat.findViewById(R.id.btn).performClick();
        assertEquals(0, list.getAdapter().getCount());

        // The button is one send path; it must load a javascript: URL calling sendMessage with '1'
        // and the text in double quotes, then clear the box.
        box.setText("Arrived at scene");
        chat.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:sendMessage('1',\"Arrived at scene\")", shadowOf(page).getLastLoadedUrl());
        assertEquals("", box.getText().toString());

        box.setText("Leaving now");
        // The Enter key's ACTION_DOWN is the other send path and must produce the same kind of
        // call.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:sendMessage('1',\"Leaving now\")", shadowOf(page).getLastLoadedUrl());

        WebAppInterface script = (WebAppInterface) shadowOf(page).getJavascriptInterface("Android");
        script.receiveMessage("7", "Control", "Take the ring road");
        shadowOf(Looper.getMainLooper()).idle();
        // Three items are expected: the two sent messages marked SELF, then the received one at
        // index 2 marked OTHER.
        assertEquals(3, list.getAdapter().getCount());
        ChatMessage received = (ChatMessage) list.getAdapter().getItem(2);
        assertEquals("Take the ring road", received.getMessageText());
        assertEquals(UserType.OTHER, received.getUserType());
        assertEquals(UserType.SELF, ((ChatMessage) list.getAdapter().getItem(0)).getUserType());

        // connected must add a second line, Online, under the session name in the title, and
        // disconnected must take it away again.
        script.connectionStatus("connected");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ravi\nOnline", text(chat, R.id.title));
        script.connectionStatus("disconnected");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ravi", text(chat, R.id.title));

        assertEquals(0, TestBackend.pageDialogsLeftByARedirect(page));
    }
}
