/*
 * Plain bean of four int values, keyed by numerical_day and users, each with a getter and setter.
 */
package com.dalritra.app.api.response.model;

public class UserDayReward {
	/**
	 * The fields are primitive int, so an unset value reads as 0 and cannot be told apart from a
	 * real zero.
	 */
	private int numerical_day;
	private int read_count;
	private int share_count;
	private int users;

	public int getNumerical_day() {
		return numerical_day;
	}

	public int getRead_count() {
		return read_count;
	}

	public int getShare_count() {
		return share_count;
	}

	public int getUsers() {
		return users;
	}

	public void setNumerical_day(int numerical_day) {
		this.numerical_day = numerical_day;
	}

	public void setRead_count(int read_count) {
		this.read_count = read_count;
	}

	public void setShare_count(int share_count) {
		this.share_count = share_count;
	}

	public void setUsers(int users) {
		this.users = users;
	}

}
