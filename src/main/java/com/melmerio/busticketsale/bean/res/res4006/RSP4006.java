/*
 * Holds a coupon count as text and the res4006 CouponList entries of the usable-coupon result.
 */
package com.melmerio.busticketsale.bean.res.res4006;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP4006 extends Bean
{
	private String CouponNum;
	/**
	 * Starts empty, not null; the getter hands out this same list, so a caller's changes to it
	 * alter this object.
	 */
	private ArrayList<CouponList> CouponList = new ArrayList<CouponList>();
	public String getCouponNum()
	{
		return CouponNum;
	}
	public void setCouponNum(String couponNum)
	{
		CouponNum = couponNum;
	}
	public ArrayList<CouponList> getCouponList()
	{
		return CouponList;
	}
	public void setCouponList(ArrayList<CouponList> couponList)
	{
		CouponList = couponList;
	}
	
}
