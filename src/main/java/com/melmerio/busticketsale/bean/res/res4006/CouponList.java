/*
 * Carries one coupon entry of the RSP4006 list as eleven string fields plus a boolean isChecked
 * flag. Compared with the res4005 entry it drops the type description and the limit count and adds
 * Status and IsEffectCommodity. All string values are stored and returned unchanged, so any
 * conversion falls to the code that reads them.
 */
package com.melmerio.busticketsale.bean.res.res4006;

import com.melmerio.busticketsale.bean.Bean;

public class CouponList extends Bean
{
	private String CouponId;
	private String CouponName;
	private String CouponNo;
	private String CouponType;
	private String Status;
	private String TakeDate;
	private String CouponAmount;
	private String EffectDate;
	private String Remark;
	/**
	 * Starts false and is the only non-string field; its accessors are named isChecked and
	 * setChecked, so bean-style introspection sees it as a property called checked.
	 */
	private boolean isChecked = false;
	private String IsEffectCommodity;
	
	
	public String getIsEffectCommodity()
	{
		return IsEffectCommodity;
	}

	public void setIsEffectCommodity(String isEffectCommodity)
	{
		IsEffectCommodity = isEffectCommodity;
	}

	public boolean isChecked()
	{
		return isChecked;
	}
	
	public void setChecked(boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	/**
	 * Declared after the methods but still an ordinary field like the others, holding the city
	 * data as unparsed text.
	 */
	private String EnableCityJson;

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

	public String getCouponNo()
	{
		return CouponNo;
	}

	public void setCouponNo(String couponNo)
	{
		CouponNo = couponNo;
	}

	public String getCouponType()
	{
		return CouponType;
	}

	public void setCouponType(String couponType)
	{
		CouponType = couponType;
	}

	public String getStatus()
	{
		return Status;
	}

	public void setStatus(String status)
	{
		Status = status;
	}

	public String getTakeDate()
	{
		return TakeDate;
	}

	public void setTakeDate(String takeDate)
	{
		TakeDate = takeDate;
	}

	public String getCouponAmount()
	{
		return CouponAmount;
	}

	public void setCouponAmount(String couponAmount)
	{
		CouponAmount = couponAmount;
	}

	public String getEffectDate()
	{
		return EffectDate;
	}

	public void setEffectDate(String effectDate)
	{
		EffectDate = effectDate;
	}

	public String getRemark()
	{
		return Remark;
	}

	public void setRemark(String remark)
	{
		Remark = remark;
	}

	public String getEnableCityJson()
	{
		return EnableCityJson;
	}

	public void setEnableCityJson(String enableCityJson)
	{
		EnableCityJson = enableCityJson;
	}


}
