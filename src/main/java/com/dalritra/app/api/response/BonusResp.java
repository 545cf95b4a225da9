/*
 * Holds a user's picture and nickname, five int fan counters and a list of FansPackageConfig
 * entries. It neither extends BaseResult nor implements Serializable, so it carries no success
 * flag or message.
 */
package com.dalritra.app.api.response;

import com.dalritra.app.api.response.model.FansPackageConfig;

import java.util.List;

public class BonusResp {
	
	private String pic;
	private String nickname;
	private int fans_num;
	private int fans_package;
	private int fans_active;
	private int fans_commission;
	private int all;
	
	/**
	 * Package-private, unlike the other fields, so code in the same package can reach it without
	 * getList; it stays null until setList is called.
	 */
	List<FansPackageConfig> list;
	
	
	/**
	 * Accessor names keep the underscores, so JavaBeans property names match the field names, for
	 * example getFans_num gives fans_num.
	 */
	public int getAll() {
		return all;
	}
	public int getFans_active() {
		return fans_active;
	}
	public int getFans_commission() {
		return fans_commission;
	}
	public int getFans_num() {
		return fans_num;
	}
	public int getFans_package() {
		return fans_package;
	}
	public List<FansPackageConfig> getList() {
		return list;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPic() {
		return pic;
	}
	public void setAll(int all) {
		this.all = all;
	}
	public void setFans_active(int fans_active) {
		this.fans_active = fans_active;
	}
	public void setFans_commission(int fans_commission) {
		this.fans_commission = fans_commission;
	}
	public void setFans_num(int fans_num) {
		this.fans_num = fans_num;
	}
	public void setFans_package(int fans_package) {
		this.fans_package = fans_package;
	}
	public void setList(List<FansPackageConfig> list) {
		this.list = list;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	
	

}
