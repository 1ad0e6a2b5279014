/*
 * Holds one shared string constant, TAG, set to "chatbubbles".
 */
package com.bribevex.gvkemri108.chat;

public class Constants {
    public static final String TAG = "chatbubbles";
}
