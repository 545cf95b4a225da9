/*
 * Result of adding a phone number; it adds an emptyPwd flag, false by default, to the shared
 * success, num and msg fields.
 */
package com.dalritra.app.api.response;

public class AddPhoneNumberResp extends BaseResult {

	private boolean emptyPwd;

	public boolean isEmptyPwd() {
		return emptyPwd;
	}

	public void setEmptyPwd(boolean emptyPwd) {
		this.emptyPwd = emptyPwd;
	}
	
	
}
