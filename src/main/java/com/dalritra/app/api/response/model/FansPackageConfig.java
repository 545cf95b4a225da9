/*
 * One tier of a reward table: a fan count, a profit amount, a name, a value_field string and a
 * status string. toStatusString turns the status into a display label.
 */
package com.dalritra.app.api.response.model;

import java.io.Serializable;

//赚收益老带新奖励梯度
public class FansPackageConfig implements Serializable {
	private static final long serialVersionUID = 7967322739372191035L;
	/**
	 * fans_num and profit_num are boxed Longs and may be null if unset.
	 */
	private Long fans_num;
	private int id;
	//数据说明
	private String name;
	//收益
	private Long profit_num;
	//数据状态
	private String status;
	private String value_field;
	
	public Long getFans_num() {
		return fans_num;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public Long getProfit_num() {
		return profit_num;
	}
	public String getStatus() {
		return status;
	}
	public String getValue_field() {
		return value_field;
	}
	public void setFans_num(Long fans_num) {
		this.fans_num = fans_num;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProfit_num(Long profit_num) {
		this.profit_num = profit_num;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setValue_field(String value_field) {
		this.value_field = value_field;
	}
	/**
	 * The literal sits on the left of each equals call, so a null status falls through without an
	 * exception. "already" gives the claimed label and "ok" gives the claim label. Null or any
	 * other value, including "OK" in a different case, gives the not-reached label.
	 */
	public String toStatusString(){
		if("already".equals(status)){
			return "已领取";
		}else if("ok".equals(status)){
			return "领取";
		}
		return "未达成";
	}
	
}
