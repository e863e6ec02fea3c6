/*
 * Holds the result of a cancel request as string fields: the outcome, its time, the returned
 * amount, the pay type and external payment references. Every field starts null.
 */
package com.melmerio.busticketsale.bean.res.res2011;

import com.melmerio.busticketsale.bean.Bean;

public class RSP2011 extends Bean
{
	/**
	 * The result is text, not a boolean. Callers compare its value themselves, and null means it
	 * was never set.
	 */
	private String CancelOrderResult;
	private String CancelDateTime;
	/**
	 * A string with no currency field beside it in this class, so its unit is not recorded here.
	 */
	private String ReturnAmount;
	private String PayType;
	/**
	 * The three Ext fields are stored independently. Nothing requires them to be set together.
	 */
	private String ExtPayRefNo;
	private String ExtPayDateTime;
	private String ExtTranDesc;

	public String getCancelOrderResult()
	{
		return CancelOrderResult;
	}

	public void setCancelOrderResult(String cancelOrderResult)
	{
		CancelOrderResult = cancelOrderResult;
	}

	public String getCancelDateTime()
	{
		return CancelDateTime;
	}

	public void setCancelDateTime(String cancelDateTime)
	{
		CancelDateTime = cancelDateTime;
	}

	public String getReturnAmount()
	{
		return ReturnAmount;
	}

	public void setReturnAmount(String returnAmount)
	{
		ReturnAmount = returnAmount;
	}

	public String getPayType()
	{
		return PayType;
	}

	public void setPayType(String payType)
	{
		PayType = payType;
	}

	public String getExtPayRefNo()
	{
		return ExtPayRefNo;
	}

	public void setExtPayRefNo(String extPayRefNo)
	{
		ExtPayRefNo = extPayRefNo;
	}

	public String getExtPayDateTime()
	{
		return ExtPayDateTime;
	}

	public void setExtPayDateTime(String extPayDateTime)
	{
		ExtPayDateTime = extPayDateTime;
	}

	public String getExtTranDesc()
	{
		return ExtTranDesc;
	}

	public void setExtTranDesc(String extTranDesc)
	{
		ExtTranDesc = extTranDesc;
	}
}
