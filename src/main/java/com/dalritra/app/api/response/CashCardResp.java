/*
 * Groups CashCard lists per payout channel (alipay, mobilecard, qq and wechat) with the details
 * shown beside them: an alipay account and real name, a mobile number, qq and wechat nicknames and
 * a profit amount. It is a plain holder with no logic, so each list is null until set and profit
 * is 0.
 */
package com.dalritra.app.api.response;

import com.dalritra.app.api.response.model.CashCard;

import java.util.List;

public class CashCardResp {

	/**
	 * Four separate lists, one per channel; each setter stores the given list reference as is, so
	 * later changes to that list show through the getter.
	 */
	private List<CashCard> alipay;
	private List<CashCard> mobilecard;
	private List<CashCard> qq;
	private List<CashCard> wechat;

	private String alipay_account;
	private String alipay_realname;
	private String mobile;
	/**
	 * An int, unlike the BigDecimal sum in CashListResp, so it holds only whole numbers.
	 */
	private int profit;
	private String qq_nickname;
	private String wechat_nickname;
	
	
	public List<CashCard> getAlipay() {
		return alipay;
	}
	public String getAlipay_account() {
		return alipay_account;
	}
	public String getAlipay_realname() {
		return alipay_realname;
	}
	public String getMobile() {
		return mobile;
	}
	public List<CashCard> getMobilecard() {
		return mobilecard;
	}
	public int getProfit() {
		return profit;
	}
	public List<CashCard> getQq() {
		return qq;
	}
	public String getQq_nickname() {
		return qq_nickname;
	}
	public List<CashCard> getWechat() {
		return wechat;
	}
	public String getWechat_nickname() {
		return wechat_nickname;
	}
	public void setAlipay(List<CashCard> alipay) {
		this.alipay = alipay;
	}
	public void setAlipay_account(String alipay_account) {
		this.alipay_account = alipay_account;
	}
	public void setAlipay_realname(String alipay_realname) {
		this.alipay_realname = alipay_realname;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMobilecard(List<CashCard> mobilecard) {
		this.mobilecard = mobilecard;
	}
	public void setProfit(int profit) {
		this.profit = profit;
	}
	public void setQq(List<CashCard> qq) {
		this.qq = qq;
	}
	public void setQq_nickname(String qq_nickname) {
		this.qq_nickname = qq_nickname;
	}
	public void setWechat(List<CashCard> wechat) {
		this.wechat = wechat;
	}
	public void setWechat_nickname(String wechat_nickname) {
		this.wechat_nickname = wechat_nickname;
	}
	
}
