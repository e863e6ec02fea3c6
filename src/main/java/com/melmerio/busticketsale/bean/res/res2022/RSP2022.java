/*
 * Holds four text values, a user id, an organisation code and name, and an amount, which the
 * res2022 Body wraps.
 */
package com.melmerio.busticketsale.bean.res.res2022;

import com.melmerio.busticketsale.bean.Bean;

public class RSP2022 extends Bean {

	private String UserId;
	private String OrgCode;
	private String OrgName;
	/**
	 * The amount is a String, so it must be parsed before any arithmetic; it is null if never set.
	 */
	private String SurplusAmount;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getOrgCode() {
		return OrgCode;
	}

	public void setOrgCode(String orgCode) {
		OrgCode = orgCode;
	}

	public String getOrgName() {
		return OrgName;
	}

	public void setOrgName(String orgName) {
		OrgName = orgName;
	}

	public String getSurplusAmount() {
		return SurplusAmount;
	}

	public void setSurplusAmount(String surplusAmount) {
		SurplusAmount = surplusAmount;
	}

}
