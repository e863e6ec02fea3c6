/*
 * Groups five summary values as strings with plain getters and setters; RSP7007 holds its
 * statistics as a String rather than this type.
 */
package com.melmerio.busticketsale.bean.res.res7007;

import com.melmerio.busticketsale.bean.Bean;

public class Statistics extends Bean{
	private String HKDAmount;
	private String RMBAmount ;
	/**
	 * The accessors for oNum, sItem and tNum keep the lowercase first letter after get and set, as
	 * in getoNum.
	 */
	private String oNum;
	private String sItem;
	private String tNum;
	
	public String getHKDAmount() {
		return HKDAmount;
	}
	
	public void setHKDAmount(String hKDAmount) {
		HKDAmount = hKDAmount;
	}
	
	public String getRMBAmount() {
		return RMBAmount;
	}
	
	public void setRMBAmount(String rMBAmount) {
		RMBAmount = rMBAmount;
	}
	
	public String getoNum() {
		return oNum;
	}
	
	public void setoNum(String oNum) {
		this.oNum = oNum;
	}
	
	public String getsItem() {
		return sItem;
	}
	
	public void setsItem(String sItem) {
		this.sItem = sItem;
	}
	
	public String gettNum() {
		return tNum;
	}
	
	public void settNum(String tNum) {
		this.tNum = tNum;
	}
	
}
