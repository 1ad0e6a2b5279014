package com.bribevex.gvkemri108.entities;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.bribevex.gvkemri108.activity.ChatActivity;
import com.bribevex.gvkemri108.activity.CommonActivity;
import com.bribevex.gvkemri108.chat.UserType;

public class WebAppInterface {
    Context mContext;
    ChatActivity chatActivity;
    CommonActivity commonActivity;
    String data = "";
    String statuss = "";
    String acknow = "";
    String screen = "";

    /**
     * Instantiate the interface and set the context
     */
    public WebAppInterface(Context c, String screen) {
        // screen must be non-null. If it equals "Common" (case ignored), c must be a
        // CommonActivity; otherwise it must be a ChatActivity, or the cast throws
        // ClassCastException.
        mContext = c;
        this.screen = screen;
        if (screen.equalsIgnoreCase("Common")) {
            commonActivity = (CommonActivity) c;
        } else {
            chatActivity = (ChatActivity) c;
        }
    }

    /**
     * Show a toast from the web page and pass the message on to the hosting activity
     */
    @JavascriptInterface

    public void receiveMessage(String senderID, String senderName, String message) {


        Toast.makeText(mContext, senderName + " ;;;; " + message, Toast.LENGTH_SHORT).show();
        data = message;
        // Common mode hands the text to CommonActivity. Chat mode shows it as a message from the
        // other party.
        if (screen.equalsIgnoreCase("Common")) {
            commonActivity.recivemsg(data, commonActivity);
        } else {
            chatActivity.recive(data, UserType.OTHER);
        }
    }

    @JavascriptInterface
    public void acknowledgeMessage(int receiverID, String message, String status) {

        // Only the latest status is kept; each call overwrites the previous one.
        acknow = status;

    }

    @JavascriptInterface
    public void connectionStatus(String status) {
        statuss = status;
        // The status is forwarded only in chat mode. In Common mode it is only stored.
        if (!screen.equalsIgnoreCase("Common")) {
            chatActivity.connected(statuss);
        }
    }

}
