/*
 * Keeps lat, lang and address in static fields, so every instance's setters overwrite one shared
 * copy and all getters read it; each is null until first set.
 */
package com.bribevex.gvkemri108.entities;

import android.app.Application;

public class GetLocationDetails extends Application {

    public static String lat;
    public static String lang;
    public static String address;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        GetLocationDetails.lat = lat;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        GetLocationDetails.lang = lang;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        GetLocationDetails.address = address;
    }
}
