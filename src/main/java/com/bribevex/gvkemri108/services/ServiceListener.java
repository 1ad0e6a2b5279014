/*
 * Callbacks for request outcomes: response body with status, failure message, or exception.
 */
package com.bribevex.gvkemri108.services;

public interface ServiceListener {
	public void notifyResponse(String response, String statusCode);
	public void notifyConnection(String message);
	public void notifyError(Exception e);
}
