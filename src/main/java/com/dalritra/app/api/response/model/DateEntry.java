/*
 * Serializable holder for one point in time, given both as a long in time and as ten strings whose
 * names echo date patterns. The class does no formatting or parsing. The strings agree with time
 * only as far as whoever set them made them agree.
 */
package com.dalritra.app.api.response.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the fields; changing any field
 * changes it and breaks reading earlier serialized forms.
 */
public class DateEntry implements Serializable {

	private String ddMMyy;
	
	private String def;
	
	private String full;
	
	private String hhmm;
	
	private String md;
	
	private String mmdd;
	
	private String sim;
	
	/**
	 * A primitive long, so an unset time reads as 0 rather than null.
	 */
	private long time;
	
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

	public long getTime() {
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

	public void setTime(long time) {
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
