/*
 * Pairs a UserDayReward in day with a UserOneReward in one; each stays null until set, and the
 * getters hand back the stored references as they are.
 */
package com.dalritra.app.api.response;

import com.dalritra.app.api.response.model.UserDayReward;
import com.dalritra.app.api.response.model.UserOneReward;

public class TaskCompletedResp {

	private UserDayReward day;
	private UserOneReward one;
	public UserDayReward getDay() {
		return day;
	}
	public UserOneReward getOne() {
		return one;
	}
	public void setDay(UserDayReward day) {
		this.day = day;
	}
	public void setOne(UserOneReward one) {
		this.one = one;
	}
}
