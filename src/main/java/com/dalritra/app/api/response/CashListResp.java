/*
 * Result page of CashRequest entries plus a BigDecimal cashSum and a more flag, on top of the
 * shared success, num and msg fields.
 */
package com.dalritra.app.api.response;

import java.math.BigDecimal;
import java.util.List;

public class CashListResp extends BaseResult {

	private static final long serialVersionUID = -3953042081861855538L;
	
	private List<CashRequest> list;
	/**
	 * BigDecimal keeps the total exact, unlike the long money of each CashRequest; it is null when
	 * never set.
	 */
	private BigDecimal cashSum;
	private boolean more;
	
	public BigDecimal getCashSum() {
		return cashSum;
	}
	public List<CashRequest> getList() {
		return list;
	}
	
	
	public boolean isMore() {
		return more;
	}
	public void setCashSum(BigDecimal cashSum) {
		this.cashSum = cashSum;
	}
	public void setList(List<CashRequest> list) {
		this.list = list;
	}
	
	public void setMore(boolean more) {
		this.more = more;
	}
	
}
