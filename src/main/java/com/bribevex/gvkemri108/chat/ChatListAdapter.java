/*
 * Feeds a list view with chat messages, each row inflated from chat_item. getCount and getItem
 * read the caller's list directly, so messages the caller adds to it are counted on later calls.
 * getView fills one row per message, aligning and colouring it by sender and formatting its time.
 */
package com.bribevex.gvkemri108.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevex.gvkemri108.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shows each message's text and time. The crew's own (SELF) messages sit on the right, the other
 * party's on the left, each in its own colour. The list is kept as given, not copied.
 */
public class ChatListAdapter extends BaseAdapter {

    private final ArrayList<ChatMessage> chatMessages;
    private final Context context;
    /**
     * One formatter per adapter, 24-hour in the device locale: a time of 14:05 shows as "14:05",
     * with no date.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public ChatListAdapter(ArrayList<ChatMessage> chatMessages, Context context) {
        this.chatMessages = chatMessages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return chatMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return chatMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a message if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_item, parent, false);
        }
        ChatMessage message = chatMessages.get(position);
        // Any user type other than SELF, null included, is laid out as the other party's.
        boolean self = message.getUserType() == UserType.SELF;
        LinearLayout bubble = (LinearLayout) convertView.findViewById(R.id.bubble);
        ((LinearLayout) convertView).setGravity(self ? Gravity.END : Gravity.START);
        bubble.setBackgroundResource(self ? R.color.chat_self : R.color.chat_other);
        ((TextView) convertView.findViewById(R.id.message_text)).setText(message.getMessageText());
        ((TextView) convertView.findViewById(R.id.message_time))
                .setText(timeFormat.format(new Date(message.getMessageTime())));
        return convertView;
    }
}
