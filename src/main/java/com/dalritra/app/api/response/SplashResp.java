/*
 * Holds two splash strings behind plain accessors; the underscored getter names keep each
 * JavaBeans property name equal to its field name.
 */
package com.dalritra.app.api.response;

public class SplashResp {

	private String splash_source_text;
	private String splash_text;
	public String getSplash_source_text() {
		return splash_source_text;
	}
	public String getSplash_text() {
		return splash_text;
	}
	public void setSplash_source_text(String splash_source_text) {
		this.splash_source_text = splash_source_text;
	}
	public void setSplash_text(String splash_text) {
		this.splash_text = splash_text;
	}
}
