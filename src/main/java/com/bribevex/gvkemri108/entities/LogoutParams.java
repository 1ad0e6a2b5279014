package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

/**
 * The crew's user ID, sent to Logout. It starts as "", so an unset value reads as an empty string.
 */
public class LogoutParams implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ID = "";

	public void setID(String iD) {
		ID = iD;
	}

}
