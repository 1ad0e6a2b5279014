package com.bribevex.gvkemri108.services;

public abstract interface ServiceListener {
	public abstract void notifyResponse(String paramString1, String paramString2);
	public abstract void notifyConnection(String paramString);
	public abstract void notifyError(Exception e);
}
