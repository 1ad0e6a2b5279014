/*
 * Runs a chat screen that pairs a native ListView of messages with a WebView showing a chat page.
 * onCreate calls loadChatPage, which exposes a WebAppInterface to the page under the name
 * "Android". Typed text is added to the list by sendChatMessage and forwarded by calling the
 * page's sendMessage JavaScript function. The public methods recive and connected take incoming
 * messages and connection state and post their changes to the UI thread. The adapter and
 * lastSentMessage are static, so all instances share them, and a DataSetObserver keeps the list at
 * the newest entry while links to other hosts open in outside apps.
 */
package com.bribevex.gvkemri108.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bribevex.gvkemri108.R;
import com.bribevex.gvkemri108.chat.ChatListAdapter;
import com.bribevex.gvkemri108.chat.ChatMessage;
import com.bribevex.gvkemri108.chat.Status;
import com.bribevex.gvkemri108.chat.UserType;
import com.bribevex.gvkemri108.entities.WebAppInterface;
import com.bribevex.gvkemri108.network.ConnectionDetector;
import com.bribevex.gvkemri108.session.SessionManager;
import com.bribevex.gvkemri108.utils.CommonUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ChatActivity extends AppCompatActivity {
    private ListView list;
    String sid,sidd,sname,slon,slat,sstop,sfmobile;
    double dslat,dslon;
    int rno;
    String sclass="";
    String routeno,landmark;
    int i=1;
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler();
    Timer timer;
    TimerTask timerTask;
    MarkerOptions MO=new MarkerOptions().position(new LatLng(50,6));
    Marker marker;
    String picktime,droptime;
    ProgressDialog prDialog;
    Intent intent;
    TextView tv_stuinfo,tv_info;
    SessionManager session;
    WebView main_view;
    HashMap<String, String> user;
    WebAppInterface webAppInterface;

    private ConnectionDetector cd;
    private Dialog mPDialog;
    /**
     * The ListView's adapter.
     */
    private static ChatListAdapter adp;
    /**
     * The last message sent by this user.
     */
    static ChatMessage lastSentMessage;
    /**
     * The ChatMessage list.
     */
    private ArrayList<ChatMessage> chatMessages;
    /**
     * The EditText for the chat text.
     */
    private EditText chatText;
    /**
     * The send Button.
     */
    private FloatingActionButton send;
    TextView mTitle;
    private boolean side = false;
    SharedPreferences pref;
    String status="";
    private static final String TAG = "ChatActivity";
    /**
     * CHAT_ORIGIN both builds the page URL in loadChatPage and decides, in isChatOrigin, which
     * links stay inside the WebView.
     */
    private static final String CHAT_ORIGIN = "https://chat.example";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        cd = ConnectionDetector.getconnectionDetectorInstance(ChatActivity.this);
        mPDialog = CommonUtils.createProgressDilaog(ChatActivity.this,getResources().getString(R.string.plea_wait));
        session = new SessionManager(this);
        user = session.getUserDetails();

        chatMessages = new ArrayList<ChatMessage>();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.title);
        // The title starts as the session username; connected() can later add an "Online" line
        // below it.
        mTitle.setText(user.get("username"));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        main_view = (WebView) findViewById(R.id.main_view);

        // The page is loaded before the list and input are set up, and nothing here waits for it
        // to finish.
        loadChatPage();

        send = (FloatingActionButton) findViewById(R.id.btn);
        list = (ListView) findViewById(R.id.listview);
        // adp is static, so each new instance replaces the adapter that any earlier instance
        // created.
        adp = new ChatListAdapter(chatMessages,
                getApplicationContext());

        list.setAdapter(adp);

        chatText = (EditText) findViewById(R.id.chat_text);
        // send the chat text when enter is pressed
        chatText.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of Enter sends, so the matching key-up does not send a second
                // copy; blank or whitespace-only text is ignored, and returning false lets the
                // EditText still handle the key.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if ((!chatText.getText().toString().trim()
                            .equalsIgnoreCase(""))) {
                        sendChatMessage("", UserType.SELF);


                    }
                }
                return false;
            }
        });

        // Click listener for the button which sends the chat message.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!chatText.getText().toString().trim()
                        .equalsIgnoreCase("")) {
                    sendChatMessage("", UserType.SELF);

                }
            }
        });

        //to scroll the list view to bottom on data change
        list.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        list.setAdapter(adp);

        adp.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                super.onChanged();

                // Together with the transcript mode, selecting the last index after each
                // notifyDataSetChanged keeps the newest message in view; with 5 messages, for
                // example, position 4 is selected.
                list.setSelection(adp.getCount() - 1);

            }
        });


    }

    /**
     * When data is empty, the text is taken from chatText, recorded locally as a SENT message from
     * self, and forwarded. When data is non-empty, it is only forwarded and not added to the list,
     * and self goes unused.
     */
    public void sendChatMessage(String data, UserType self) {
        String fdata;
        if (data.equalsIgnoreCase("")) {
            fdata = chatText.getText().toString();

            lastSentMessage = new ChatMessage();
            lastSentMessage.setMessageStatus(Status.SENT);
            lastSentMessage.setMessageText(fdata);
            lastSentMessage.setUserType(self);
            lastSentMessage.setMessageTime(new Date().getTime());

            chatMessages.add(lastSentMessage);
        } else {
            fdata = data;
        }

        final String finalFdata = fdata;

        // Posting to main_view runs the JavaScript call, the field clear and the list refresh on
        // the UI thread after the current work, so the added message appears in the list only once
        // this runnable runs.
        main_view.post(new Runnable() {

            @Override
            public void run() {
                // the message is passed as an escaped JavaScript string literal
                main_view.loadUrl("javascript:sendMessage('1',"
                        + JSONObject.quote(finalFdata) + ")");
                // side is set to false after a send and to true in recive.
                side = false;
                // Clearing the field here is harmless because the text was already copied into
                // finalFdata before the post.
                chatText.setText("");

                adp.notifyDataSetChanged();
            }
        });

    }

    /**
     * Handles text from the other party: it marks the latest sent message DELIVERED and appends
     * the incoming text as a new message with the given user type. It returns true straight away
     * without waiting for the UI update.
     */
    public boolean recive(final String data, final UserType other) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // lastSentMessage is static and shared by all instances. It stays null until a
                // message is first sent, and a blank message is created so the DELIVERED mark below
                // has a target.
                if (lastSentMessage == null) {
                    lastSentMessage = new ChatMessage();
                }
                // Each incoming message marks only the most recent own message as delivered;
                // earlier messages keep their status.
                lastSentMessage.setMessageStatus(Status.DELIVERED);
                ChatMessage message = new ChatMessage();

                // Incoming messages are also given the status SENT.
                message.setMessageStatus(Status.SENT);
                message.setMessageText(data);

                message.setUserType(other);
                message.setMessageTime(new Date().getTime());
                chatMessages.add(message);
                side = true;
                adp.notifyDataSetChanged();

            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always returns to DashBoardactivity with a slide transition and ends this screen.
        Intent back = new Intent(getApplicationContext(), DashBoardactivity.class);
        startActivity(back);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void loadChatPage() {
        main_view.setWebViewClient(new MyWebViewClient());
        main_view.getSettings().setJavaScriptEnabled(true);
        webAppInterface = new WebAppInterface(this, "Chat");

        main_view.addJavascriptInterface(webAppInterface, "Android");
        main_view.getSettings().setDomStorageEnabled(true);
        main_view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        main_view.loadUrl(CHAT_ORIGIN + "/CitizenAppChatSample1?userid=2&username="
                + Uri.encode(user.get("username")) + "&usertype=Driver");
    }

    public void connected(final String statuss) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Any status other than "connected" (ignoring case), such as "disconnected",
                // resets the title to the plain username.
                if (statuss.equalsIgnoreCase("connected")) {
                    // Html.fromHtml turns the <br/> into a line break and toString drops the
                    // styling, so the title shows the username above "Online"; the username itself
                    // is also parsed as HTML.
                    mTitle.setText(Html.fromHtml(user.get("username")+"<br/>Online").toString());
                } else {
                    mTitle.setText(user.get("username"));
                }

            }
        });
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isChatOrigin(url)) {
                view.loadUrl(url);
                return true;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        private boolean isChatOrigin(String url) {
            Uri target = Uri.parse(url);
            Uri chat = Uri.parse(CHAT_ORIGIN);
            return chat.getScheme().equalsIgnoreCase(target.getScheme())
                    && chat.getHost().equalsIgnoreCase(target.getHost())
                    && chat.getPort() == target.getPort();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // One left by an earlier start that has not finished is dismissed first, since
            // onPageFinished dismisses only the latest.
            if (prDialog != null)
                prDialog.dismiss();
            // The dialog cannot be cancelled, so it blocks interaction until onPageFinished
            // dismisses it.
            prDialog = new ProgressDialog(ChatActivity.this);
            prDialog.setMessage("Please wait ...");
            prDialog.setCancelable(false);
            prDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This dismisses only the dialog created by the latest onPageStarted.
            if (prDialog != null)
                prDialog.dismiss();
        }
    }
}
