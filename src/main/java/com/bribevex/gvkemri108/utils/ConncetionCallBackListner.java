/*
 * One-method callback that receives a boolean when a connection refresh completes.
 */
package com.bribevex.gvkemri108.utils;

public interface ConncetionCallBackListner {

	
	public void onConnectionRefresh(boolean value);
}
