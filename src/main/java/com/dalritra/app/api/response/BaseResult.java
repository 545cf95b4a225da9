/*
 * Common base that many response classes extend, holding a success flag, a number and a message,
 * which default to false, 0 and null.
 */
package com.dalritra.app.api.response;

import java.io.Serializable;

public class BaseResult implements Serializable {
	
	/**
	 * Fixed so serialized forms stay compatible; changing it makes earlier serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -6209834740694345571L;
	private boolean success;
	private int num;
	private String msg;
	
	
	public String getMsg() {
		return msg;
	}
	public int getNum() {
		return num;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
}
