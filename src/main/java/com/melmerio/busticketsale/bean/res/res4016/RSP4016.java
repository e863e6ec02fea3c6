/*
 * Groups the member assets result: a record count as text plus three lists holding account,
 * product and coupon entries. The lists start empty rather than null, and each getter returns the
 * stored list itself, so changes made through it alter this object.
 */
package com.melmerio.busticketsale.bean.res.res4016;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP4016 extends Bean
{
	/**
	 * Held as text and not derived from the list sizes; nothing here keeps it equal to any list's
	 * length.
	 */
	private String TotalRecordNum;
	private ArrayList<MemAccInfoListBean> MemAccInfoList = new ArrayList<MemAccInfoListBean>();
	private ArrayList<MemProductInfoListBean> MemProductInfoList = new ArrayList<MemProductInfoListBean>();
	private ArrayList<MemCouponInfoListBean> MemCouponInfoList = new ArrayList<MemCouponInfoListBean>();
	public String getTotalRecordNum()
	{
		return TotalRecordNum;
	}
	public void setTotalRecordNum(String totalRecordNum)
	{
		TotalRecordNum = totalRecordNum;
	}
	public ArrayList<MemAccInfoListBean> getMemAccInfoList()
	{
		return MemAccInfoList;
	}
	public void setMemAccInfoList(ArrayList<MemAccInfoListBean> memAccInfoList)
	{
		MemAccInfoList = memAccInfoList;
	}
	public ArrayList<MemProductInfoListBean> getMemProductInfoList()
	{
		return MemProductInfoList;
	}
	public void setMemProductInfoList(ArrayList<MemProductInfoListBean> memProductInfoList)
	{
		MemProductInfoList = memProductInfoList;
	}
	public ArrayList<MemCouponInfoListBean> getMemCouponInfoList()
	{
		return MemCouponInfoList;
	}
	public void setMemCouponInfoList(ArrayList<MemCouponInfoListBean> memCouponInfoList)
	{
		MemCouponInfoList = memCouponInfoList;
	}
}
