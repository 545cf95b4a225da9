package com.dalritra.app.api.response;

/**
 * Answer of an avatar upload; url is the address of the stored picture.
 */
public class UpdatePicResp extends BaseResult {

	/**
	 * Fixed so serialized copies stay readable across compatible class changes.
	 */
	private static final long serialVersionUID = 6093287113568426541L;

	private String url;

	public String getUrl() {
		return url;
	}
}
