/*
 * Describes one coupon with eleven string fields, among them ids, type, status, amount, dates and
 * a string for enabled cities; nothing is parsed or validated, so the amount and all dates stay
 * text.
 */
package com.melmerio.busticketsale.bean.res.res4004;

import com.melmerio.busticketsale.bean.Bean;

public class RSP4004 extends Bean {
	private String CouponId;
	private String CouponName;
	private String CouponNo;
	private String CouponType;
	private String CouponTypeDesc;
	private String Status;
	private String TakeDate;
	/**
	 * The amount is kept as a String, so a caller must convert it before doing any arithmetic with
	 * it.
	 */
	private String CouponAmount;
	private String StartDate;
	private String EndDate;
	/**
	 * This is stored as a single string, not as EnableCity objects, and the class does no
	 * conversion between the two.
	 */
	private String EnableCityJson;
	
	public String getCouponId() {
		return CouponId;
	}

	public void setCouponId(String couponId) {
		CouponId = couponId;
	}

	public String getCouponName() {
		return CouponName;
	}

	public void setCouponName(String couponName) {
		CouponName = couponName;
	}

	public String getCouponNo() {
		return CouponNo;
	}

	public void setCouponNo(String couponNo) {
		CouponNo = couponNo;
	}

	public String getCouponType() {
		return CouponType;
	}

	public void setCouponType(String couponType) {
		CouponType = couponType;
	}

	public String getCouponTypeDesc() {
		return CouponTypeDesc;
	}

	public void setCouponTypeDesc(String couponTypeDesc) {
		CouponTypeDesc = couponTypeDesc;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getTakeDate() {
		return TakeDate;
	}

	public void setTakeDate(String takeDate) {
		TakeDate = takeDate;
	}

	public String getCouponAmount() {
		return CouponAmount;
	}

	public void setCouponAmount(String couponAmount) {
		CouponAmount = couponAmount;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getEnableCityJson() {
		return EnableCityJson;
	}

	public void setEnableCityJson(String enableCityJson) {
		EnableCityJson = enableCityJson;
	}
}
