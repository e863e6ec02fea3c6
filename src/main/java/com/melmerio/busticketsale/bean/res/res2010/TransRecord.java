/*
 * Describes one transaction record inside an RSP2010 list, stored as string fields with plain
 * getters and setters. Every field defaults to null, unlike the empty-string defaults in RSP2009.
 * Callers must therefore null-check before parsing, comparing or concatenating any value.
 */
package com.melmerio.busticketsale.bean.res.res2010;

import com.melmerio.busticketsale.bean.Bean;

public class TransRecord extends Bean
{
	private String OrderNo;
	private String DepartDate;
	private String DepartCity;
	private String ArriveCity;
	/**
	 * PayAmount, TotalAmount and HandCharge are independent strings. No code here checks that they
	 * add up or share a scale, and CurrencyType is not tied to them.
	 */
	private String PayAmount;
	/**
	 * OrderStatusCode and OrderStatus are set separately, so nothing keeps the code and its text
	 * in step. The same holds for OrderKind and OrderKindDesc.
	 */
	private String OrderStatusCode;
	private String OrderStatus;
	private String PayType;
	/**
	 * Stored as text. Integer.parseInt throws NumberFormatException on null or on a non-numeric
	 * value, so check before converting.
	 */
	private String TicketNum;
	private String TotalAmount;
	private String CurrencyType;
	private String OperNo;
	/**
	 * Neither PayDateTime nor TranDateTime has a format fixed in code. Parsing them depends on
	 * whatever text was set.
	 */
	private String PayDateTime;
	private String TranDateTime;
	private String HandCharge;
	private String BusNo;
	private String TicketKind;
	private String OrderKind;
	private String OrderKindDesc;
	private String UsedCouponNo;
	private String UserPhoneNo;
	private String UserNickName;

	/**
	 * The accessors follow a different order from the fields above. Each one pairs with its field
	 * by name only.
	 */
	public String getHandCharge()
	{
		return HandCharge;
	}

	public void setHandCharge(String handCharge)
	{
		HandCharge = handCharge;
	}

	public String getTicketKind()
	{
		return TicketKind;
	}

	public void setTicketKind(String ticketKind)
	{
		TicketKind = ticketKind;
	}

	public String getPayAmount()
	{
		return PayAmount;
	}

	public void setPayAmount(String payAmount)
	{
		PayAmount = payAmount;
	}

	public String getOrderNo()
	{
		return OrderNo;
	}

	public void setOrderNo(String orderNo)
	{
		OrderNo = orderNo;
	}

	public String getTranDateTime()
	{
		return TranDateTime;
	}

	public void setTranDateTime(String tranDateTime)
	{
		TranDateTime = tranDateTime;
	}

	public String getBusNo()
	{
		return BusNo;
	}

	public void setBusNo(String busNo)
	{
		BusNo = busNo;
	}

	public String getDepartDate()
	{
		return DepartDate;
	}

	public void setDepartDate(String departDate)
	{
		DepartDate = departDate;
	}

	public String getDepartCity()
	{
		return DepartCity;
	}

	public void setDepartCity(String departCity)
	{
		DepartCity = departCity;
	}

	public String getArriveCity()
	{
		return ArriveCity;
	}

	public void setArriveCity(String arriveCity)
	{
		ArriveCity = arriveCity;
	}

	public String getOrderStatus()
	{
		return OrderStatus;
	}

	public void setOrderStatus(String orderStatus)
	{
		OrderStatus = orderStatus;
	}

	public String getPayType()
	{
		return PayType;
	}

	public void setPayType(String payType)
	{
		PayType = payType;
	}

	public String getTicketNum()
	{
		return TicketNum;
	}

	public void setTicketNum(String ticketNum)
	{
		TicketNum = ticketNum;
	}

	public String getTotalAmount()
	{
		return TotalAmount;
	}

	public void setTotalAmount(String totalAmount)
	{
		TotalAmount = totalAmount;
	}

	public String getCurrencyType()
	{
		return CurrencyType;
	}

	public void setCurrencyType(String currencyType)
	{
		CurrencyType = currencyType;
	}

	public String getOperNo()
	{
		return OperNo;
	}

	public void setOperNo(String operNo)
	{
		OperNo = operNo;
	}

	public String getPayDateTime()
	{
		return PayDateTime;
	}

	public void setPayDateTime(String payDateTime)
	{
		PayDateTime = payDateTime;
	}

	public String getOrderStatusCode()
	{
		return OrderStatusCode;
	}

	public void setOrderStatusCode(String orderStatusCode)
	{
		OrderStatusCode = orderStatusCode;
	}

	public String getOrderKind()
	{
		return OrderKind;
	}

	public void setOrderKind(String orderKind)
	{
		OrderKind = orderKind;
	}

	public String getOrderKindDesc()
	{
		return OrderKindDesc;
	}

	public void setOrderKindDesc(String orderKindDesc)
	{
		OrderKindDesc = orderKindDesc;
	}

	public String getUsedCouponNo()
	{
		return UsedCouponNo;
	}

	public void setUsedCouponNo(String usedCouponNo)
	{
		UsedCouponNo = usedCouponNo;
	}

	public String getUserPhoneNo()
	{
		return UserPhoneNo;
	}

	/**
	 * Stores the value as given, with no trimming, format check or null guard.
	 */
	public void setUserPhoneNo(String userPhoneNo)
	{
		UserPhoneNo = userPhoneNo;
	}

	public String getUserNickName()
	{
		return UserNickName;
	}

	public void setUserNickName(String userNickName)
	{
		UserNickName = userNickName;
	}
}
