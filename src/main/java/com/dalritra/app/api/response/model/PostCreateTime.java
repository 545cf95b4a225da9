/*
 * Same set of date-pattern string fields as DateEntry, but time is a String rather than a long and
 * the class does not implement Serializable. The two types cannot be swapped without converting
 * time.
 */
package com.dalritra.app.api.response.model;

public class PostCreateTime {

	private String ddMMyy;
	
	private String def;
	
	private String full;
	
	private String hhmm;
	
	private String md;
	
	private String mmdd;
	
	private String sim;
	
	/**
	 * time is text here; turning it into a number with Long.parseLong throws NumberFormatException
	 * for null, empty or non-digit input.
	 */
	private String time;
	
	private String yyMMddHHmm;
	
	private String yyyy;
	
	private String yyyy_mm_dd;

	public String getDdMMyy() {
		return ddMMyy;
	}

	public String getDef() {
		return def;
	}

	public String getFull() {
		return full;
	}

	public String getHhmm() {
		return hhmm;
	}

	public String getMd() {
		return md;
	}

	public String getMmdd() {
		return mmdd;
	}

	public String getSim() {
		return sim;
	}

	public String getTime() {
		return time;
	}

	public String getYyMMddHHmm() {
		return yyMMddHHmm;
	}

	public String getYyyy() {
		return yyyy;
	}

	public String getYyyy_mm_dd() {
		return yyyy_mm_dd;
	}

	public void setDdMMyy(String ddMMyy) {
		this.ddMMyy = ddMMyy;
	}

	public void setDef(String def) {
		this.def = def;
	}

	public void setFull(String full) {
		this.full = full;
	}

	public void setHhmm(String hhmm) {
		this.hhmm = hhmm;
	}

	public void setMd(String md) {
		this.md = md;
	}

	public void setMmdd(String mmdd) {
		this.mmdd = mmdd;
	}

	public void setSim(String sim) {
		this.sim = sim;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setYyMMddHHmm(String yyMMddHHmm) {
		this.yyMMddHHmm = yyMMddHHmm;
	}

	public void setYyyy(String yyyy) {
		this.yyyy = yyyy;
	}

	public void setYyyy_mm_dd(String yyyy_mm_dd) {
		this.yyyy_mm_dd = yyyy_mm_dd;
	}
}
