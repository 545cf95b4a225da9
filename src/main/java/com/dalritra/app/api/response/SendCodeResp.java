package com.dalritra.app.api.response;

/**
 * Answer of a verification code request; code is an invite code that the server may return for
 * the number, shown in the register form when present.
 */
public class SendCodeResp extends BaseResult {

	private static final long serialVersionUID = -2750418639470251863L;

	/**
	 * May be null when the server returns no invite code.
	 */
	private String code;

	public String getCode() {
		return code;
	}
}
