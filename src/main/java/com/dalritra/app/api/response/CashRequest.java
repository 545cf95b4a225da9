/*
 * One cash request row: creation time, amount, message, pay type, state code and state name, all
 * strings except the long money.
 */
package com.dalritra.app.api.response;

public class CashRequest {
	
		private String create_time;
	    /**
	     * A long, so amounts are whole numbers; it defaults to 0 when unset, which cannot be told
	     * apart from a real zero amount.
	     */
	    private long money;
	    private String msg;
	    private String pay_type;
	    private String state;
	    private String stateName;
	    
		public String getCreate_time() {
			return create_time;
		}
		public long getMoney() {
			return money;
		}
		public String getMsg() {
			return msg;
		}
		public String getPay_type() {
			return pay_type;
		}
		public String getState() {
			return state;
		}
		public String getStateName() {
			return stateName;
		}
		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}
		public void setMoney(long money) {
			this.money = money;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		public void setPay_type(String pay_type) {
			this.pay_type = pay_type;
		}
		public void setState(String state) {
			this.state = state;
		}
		public void setStateName(String stateName) {
			this.stateName = stateName;
		}
	    
	
	
}
