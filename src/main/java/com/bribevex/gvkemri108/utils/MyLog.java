package com.bribevex.gvkemri108.utils;

import android.util.Log;

import com.bribevex.gvkemri108.services.ServiceConstants;

/**
 * Debug logging that is written only while ServiceConstants.isDebugLogsRequired is set.
 */
public class MyLog {

	public static void d(String tag, String msg) {
		if (ServiceConstants.isDebugLogsRequired) {
			Log.d(tag, msg);
		}
	}
}
