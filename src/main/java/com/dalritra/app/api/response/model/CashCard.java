package com.dalritra.app.api.response.model;

import java.math.BigDecimal;

/**
 * One withdrawal choice of a payout channel: type names the channel (wechat, alipay, mobilecard,
 * qq), virtual_money is its price in the user's profit units and cash_monry the amount paid out.
 * selected is kept by the card list for the choice the user tapped.
 */
public class CashCard {

	private int id;
	private String name;
	private String remark;
	private String type;
	private int virtual_money;
	/**
	 * BigDecimal keeps the paid amount exact; a double would round decimal sums such as 0.1.
	 */
	private BigDecimal cash_monry;
	/**
	 * Set by the card list; false until the user taps the card.
	 */
	private boolean selected;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getRemark() {
		return remark;
	}
	public String getType() {
		return type;
	}
	public int getVirtual_money() {
		return virtual_money;
	}
	public BigDecimal getCash_monry() {
		return cash_monry;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
