package com.bribevex.gvkemri108.entities;

import java.io.Serializable;

/**
 * Sent to Login/ChangePassword: the old password, the new one (IPSSMedicalRescueCrew4) and the user type. All start as "".
 */
public class ChangePsswordEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String PreviousPassword = "";
	private String IPSSMedicalRescueCrew4 = "";
	private String UserType = "";

	public void setPreviousPassword(String previousPassword) {
		PreviousPassword = previousPassword;
	}

	public void setIPSSMedicalRescueCrew4(String iPSSMedicalRescueCrew4) {
		IPSSMedicalRescueCrew4 = iPSSMedicalRescueCrew4;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

}
