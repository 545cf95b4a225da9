/*
 * Plain bean of five int fields, bind, first_share, invite_code, register and users, each with a
 * getter and setter and no checks.
 */
package com.dalritra.app.api.response.model;

public class UserOneReward {
	/**
	 * Being primitive int, every field starts at 0, so a missing value reads the same as zero.
	 */
	private int bind;
	private int first_share;
	private int invite_code;
	private int register;
	private int users;

	public int getBind() {
		return bind;
	}

	public int getFirst_share() {
		return first_share;
	}

	public int getInvite_code() {
		return invite_code;
	}

	public int getRegister() {
		return register;
	}

	public int getUsers() {
		return users;
	}

	public void setBind(int bind) {
		this.bind = bind;
	}

	public void setFirst_share(int first_share) {
		this.first_share = first_share;
	}

	public void setInvite_code(int invite_code) {
		this.invite_code = invite_code;
	}

	public void setRegister(int register) {
		this.register = register;
	}

	public void setUsers(int users) {
		this.users = users;
	}

}
