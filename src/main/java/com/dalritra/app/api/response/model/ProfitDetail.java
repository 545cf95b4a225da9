/*
 * Carries one profit detail record as a serializable bean of boxed fields with plain getters and
 * setters, none of which check or derive any value.
 */
package com.dalritra.app.api.response.model;

import java.io.Serializable;

public class ProfitDetail implements Serializable {

	/**
	 * Fixed serial version; changing it makes instances serialized under the old value fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -801085004787880867L;

	/**
	 * The money and id fields are boxed Long, so absent values stay null, and no relation between
	 * add_money, old_money and cur_money is enforced here.
	 */
	private Long add_money;
	private String create_time_str;
	private Long cur_money;
	private String digest;
	private Long id;
	private Long numerical_day;
	private Long old_money;
	private Long tid;
	/**
	 * type is an Integer whose codes are not interpreted anywhere in this class.
	 */
	private Integer type;
	private Long users;

	public Long getAdd_money() {
		return add_money;
	}

	public String getCreate_time_str() {
		return create_time_str;
	}

	public Long getCur_money() {
		return cur_money;
	}

	public String getDigest() {
		return digest;
	}

	public Long getId() {
		return id;
	}

	public Long getNumerical_day() {
		return numerical_day;
	}

	public Long getOld_money() {
		return old_money;
	}

	public Long getTid() {
		return tid;
	}

	public Integer getType() {
		return type;
	}

	public Long getUsers() {
		return users;
	}

	public void setAdd_money(Long add_money) {
		this.add_money = add_money;
	}

	public void setCreate_time_str(String create_time_str) {
		this.create_time_str = create_time_str;
	}

	public void setCur_money(Long cur_money) {
		this.cur_money = cur_money;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setNumerical_day(Long numerical_day) {
		this.numerical_day = numerical_day;
	}

	public void setOld_money(Long old_money) {
		this.old_money = old_money;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUsers(Long users) {
		this.users = users;
	}

}
