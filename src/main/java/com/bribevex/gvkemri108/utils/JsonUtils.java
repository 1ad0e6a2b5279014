package com.bribevex.gvkemri108.utils;

import com.google.gson.Gson;

/**
 * Turns a request object into the JSON body the server reads; field names stay as declared.
 */
public class JsonUtils {

	public static String getJsonString(Object object) {
		return new Gson().toJson(object);
	}
}
