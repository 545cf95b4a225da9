/*
 * Serializable holder for wallet figures and the linked Alipay account; it computes nothing. The
 * amounts use mixed types: BigDecimal for accumulated cash, Long for the two accumulated amounts,
 * double for the balance and int for current profit. Callers must convert them to one type before
 * comparing or adding.
 */
package com.dalritra.app.api.response;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The serial warning is suppressed and no serialVersionUID is declared, so Java derives one from
 * the class shape. Adding, removing or retyping a field changes that value and makes earlier
 * serialized instances unreadable.
 */
@SuppressWarnings("serial")
public class WelletDataResp implements Serializable{
	

	/**
	 * users and the two Long amounts are boxed and may be null; unboxing an unset one throws
	 * NullPointerException.
	 */
	private Long users;	
	/**
	 * 累计获取现金收益
	 */
	private BigDecimal accumulated_cash;
	//累计赚取金币收益	
	private Long accumulated_money;
	//累计活动收益	
	private Long active_money;
	//账户余额（元）
	private double cur_money;
	//当前历史收益
	private int now_profit;
	//支付宝账号
	private String alipay_account;
	//支付宝账户姓名
	private String full_name;
	//账户状态
	private String state;
	
	public BigDecimal getAccumulated_cash() {
		return accumulated_cash;
	}
	public Long getAccumulated_money() {
		return accumulated_money;
	}
	public Long getActive_money() {
		return active_money;
	}
	public String getAlipay_account() {
		return alipay_account;
	}
	/**
	 * A double cannot hold every decimal amount exactly; for example, 0.1 + 0.2 gives
	 * 0.30000000000000004. The BigDecimal used for accumulated_cash does not have this problem.
	 */
	public double getCur_money() {
		return cur_money;
	}
	public String getFull_name() {
		return full_name;
	}
	public int getNow_profit() {
		return now_profit;
	}
	public String getState() {
		return state;
	}
	public Long getUsers() {
		return users;
	}
	public void setAccumulated_cash(BigDecimal accumulated_cash) {
		this.accumulated_cash = accumulated_cash;
	}
	public void setAccumulated_money(Long accumulated_money) {
		this.accumulated_money = accumulated_money;
	}
	public void setActive_money(Long active_money) {
		this.active_money = active_money;
	}
	public void setAlipay_account(String alipay_account) {
		this.alipay_account = alipay_account;
	}
	public void setCur_money(double cur_money) {
		this.cur_money = cur_money;
	}
	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}
	public void setNow_profit(int now_profit) {
		this.now_profit = now_profit;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setUsers(Long users) {
		this.users = users;
	}
	
}
