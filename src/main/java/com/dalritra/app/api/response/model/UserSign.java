/*
 * Plain bean of one day entry for users, with a getter and setter per field and no checks.
 */
package com.dalritra.app.api.response.model;

public class UserSign {
	private String day;
	/**
	 * dayOfMonth and dayType are ints defaulting to 0, while numerical_day and users are Long and
	 * stay null until set; day is kept as a String.
	 */
	private int dayOfMonth;
	private int dayType;
	private Long numerical_day;
	private Long users;

	public String getDay() {
		return day;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public int getDayType() {
		return dayType;
	}

	public Long getNumerical_day() {
		return numerical_day;
	}

	public Long getUsers() {
		return users;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public void setDayType(int dayType) {
		this.dayType = dayType;
	}

	public void setNumerical_day(Long numerical_day) {
		this.numerical_day = numerical_day;
	}

	public void setUsers(Long users) {
		this.users = users;
	}

}
