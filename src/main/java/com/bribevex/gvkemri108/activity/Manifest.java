/*
 * Holds the custom MAPS_RECEIVE permission name as a constant under Manifest.permission.
 */
package com.bribevex.gvkemri108.activity;

public final class Manifest {
	  public static final class permission {
	    public static final String MAPS_RECEIVE="com.bribevex.gvkemri108.activity.permission.MAPS_RECEIVE";
	  }
	}
