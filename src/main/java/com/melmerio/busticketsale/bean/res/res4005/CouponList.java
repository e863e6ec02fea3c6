/*
 * Carries one coupon entry of the RSP4005 list as eleven string fields with plain getters and
 * setters. No parsing or validation happens here: amounts, dates, counts and the city data all
 * stay as text, so any conversion falls to the code that reads them.
 */
package com.melmerio.busticketsale.bean.res.res4005;

import com.melmerio.busticketsale.bean.Bean;

public class CouponList extends Bean
{
	private String			CouponId;								//优惠券ID
	private String			CouponName;         					//优惠券名称
	private String			CouponNo;           					//优惠券号
	private String 			CouponType;         					//优惠券类型
	private String      	CouponTypeDesc;         	//优惠券类型名称
	private String			TakeDate;               				//领取日期
	/**
	 * Kept as a string, so summing or comparing amounts needs a numeric parse by the caller, which
	 * must handle null or non-numeric text.
	 */
	private String			CouponAmount;       					//优惠券金额
	private String			EffectDate;         					//生效日期
	private String			Remark;                 				//描述
	/**
	 * A count held as text; nothing here checks that it is a number or that it is non-negative.
	 */
	private String			UseLimitCount;							//可用限制条数
	/**
	 * Holds the city data as raw text; nothing in this class decodes it.
	 */
	private String			EnableCityJson;							//可用 城市
	
	
	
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

	public String getCouponTypeDesc()
	{
		return CouponTypeDesc;
	}

	public void setCouponTypeDesc(String couponTypeDesc)
	{
		CouponTypeDesc = couponTypeDesc;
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

	public String getUseLimitCount()
	{
		return UseLimitCount;
	}

	public void setUseLimitCount(String useLimitCount)
	{
		UseLimitCount = useLimitCount;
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
