/*
 * Holds a profit summary for users: three int money totals plus account, name and state strings,
 * with a getter and setter per field and no validation or derived values.
 */
package com.dalritra.app.api.response.model;

public class UserProfit {
	/**
	 * The money fields are primitive int and default to 0 when unset; no relation between
	 * accumulated_cash, accumulated_money and active_money is kept here.
	 */
	private int accumulated_cash;
	private int accumulated_money;
	private int active_money;
	private String alipay_account;
	private String full_name;
	/**
	 * state is a free String, not checked against any set of values.
	 */
	private String state;
	private int users;

	public int getAccumulated_cash() {
		return accumulated_cash;
	}

	public int getAccumulated_money() {
		return accumulated_money;
	}

	public int getActive_money() {
		return active_money;
	}

	public String getAlipay_account() {
		return alipay_account;
	}

	public String getFull_name() {
		return full_name;
	}

	public String getState() {
		return state;
	}

	public int getUsers() {
		return users;
	}

	public void setAccumulated_cash(int accumulated_cash) {
		this.accumulated_cash = accumulated_cash;
	}

	public void setAccumulated_money(int accumulated_money) {
		this.accumulated_money = accumulated_money;
	}

	public void setActive_money(int active_money) {
		this.active_money = active_money;
	}

	public void setAlipay_account(String alipay_account) {
		this.alipay_account = alipay_account;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUsers(int users) {
		this.users = users;
	}

}
