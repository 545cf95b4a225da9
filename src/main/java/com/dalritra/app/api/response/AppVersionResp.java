/*
 * Holds the version data an update check returns: the apk path, a note, an update type and a
 * version code. It extends nothing, so it has no success flag or message of its own and is not
 * Serializable, and its two ints read 0 when never set.
 */
package com.dalritra.app.api.response;

 public  class AppVersionResp {
	  /**
	   * apk链接
	   */
	 private String apkPath;
	 /**
	  * 备注说明
	  */
	 private String note;
	 /**
	  * 更新类型
	  */
	 private int updateType;
	 /**
	  * 版本号
	  */
	 private int versionCode;
	public String getApkPath() {
		return apkPath;
	}
	public String getNote() {
		return note;
	}
	public int getUpdateType() {
		return updateType;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	 
 }
