/*
 * Carries one coupon entry of RSP4016's MemCouponInfoList as seven string fields with plain
 * getters and setters; values are stored and returned unchanged.
 */
package com.melmerio.busticketsale.bean.res.res4016;

import com.melmerio.busticketsale.bean.Bean;

/**
 * @func 我的优惠券
 */
public class MemCouponInfoListBean extends Bean
{
	private String CouponId;
	private String CouponName;
	private String CouponKind;
	private String UseFlag;
	/**
	 * A date held as text with no parsing, so ordering or expiry checks need the caller to parse
	 * it.
	 */
	private String ValidityDate;
	/**
	 * StartCity and EndCity are separate free strings; this class does not check that both are
	 * present or that they differ.
	 */
	private String StartCity;
	private String EndCity;

	public String getCouponId()
	{
		return CouponId;
	}

	public void setCouponId(String couponId)
	{
		CouponId = couponId;
	}

	public String getCouponName()
	{
		return CouponName;
	}

	public void setCouponName(String couponName)
	{
		CouponName = couponName;
	}

	public String getCouponKind()
	{
		return CouponKind;
	}

	public void setCouponKind(String couponKind)
	{
		CouponKind = couponKind;
	}

	public String getUseFlag()
	{
		return UseFlag;
	}

	public void setUseFlag(String useFlag)
	{
		UseFlag = useFlag;
	}

	public String getValidityDate()
	{
		return ValidityDate;
	}

	public void setValidityDate(String validityDate)
	{
		ValidityDate = validityDate;
	}

	public String getStartCity()
	{
		return StartCity;
	}

	public void setStartCity(String startCity)
	{
		StartCity = startCity;
	}

	public String getEndCity()
	{
		return EndCity;
	}

	public void setEndCity(String endCity)
	{
		EndCity = endCity;
	}

}
