package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

/**
 * The crew's credentials, sent to VerifyLoginData. Both start as "".
 */
public class LoginParams implements Serializable {

	private static final long serialVersionUID = 1L;
	private String UserName = "";
	private String Password = "";

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setPassword(String password) {
		Password = password;
	}

}
