/*
 * Carries one ticket result for the 2009 response as plain string fields. Each field has a getter
 * and setter with no logic between them. Amounts, dates, counts and the timestamp all stay text,
 * so any arithmetic or date handling needs the caller to parse them first. Most fields start as
 * empty strings, so reading an unset one gives "" rather than null.
 */
package com.melmerio.busticketsale.bean.res.res2009;

import com.melmerio.busticketsale.bean.Bean;

public class RSP2009 extends Bean
{
	private String ResignOrderNo = "";// 订单号
	private String TicketNo = "";// 订单票据号
	private String TicketType = "";// 车票种类
	/**
	 * Money fields here (this one, PriceDiff and ServiceCharge) are strings with no scale attached
	 * in code. Currency and ChargeCurrency are separate fields, and nothing in this class keeps
	 * them in step with the amounts.
	 */
	private String TicketPrice = "";// 票面值金额
	private String BusNo = "";// 车辆编号
	private String SeatNo = "";// 座位号
	private String DepartureCity = "";// 始发站名称
	private String ArrivalCity = "";// 目的站名称
	private String LoginIn = "";// 检票口
	private String LoginOut = "";// 下车地点
	private String DepartureDate = "";// 发车日期
	private String DepartureTime = "";// 发车时间
	private String QRCodeInfo = "";// 电子码
	private String PortName = "";// 载客接口名称
	private String PassengerName = "";// 载客姓名
	private String PassengerNo = "";// 载客证件号
	/**
	 * Has no initializer, unlike its neighbours, so it stays null until set. Callers that
	 * concatenate or compare it need a null check.
	 */
	private String SellOrgName;// 售票机构名称
	/**
	 * Held as raw text. Nothing in this class parses or validates it, so any structure inside it
	 * is read elsewhere.
	 */
	private String ResignChargeJson = "";// 退改签费
	/**
	 * A string, not a number. Turning it into a time needs an explicit parse, and Long.parseLong
	 * throws NumberFormatException on the default "".
	 */
	private String DepartureTimeSec = "";// 发车秒级时间戳
	/**
	 * A count stored as text. Integer.parseInt on the default "" throws NumberFormatException, so
	 * an unset value must be checked before parsing.
	 */
	private String ResignNum = "";// 退改签次数
	private String Currency = "";// 货币代码
	private String PriceDiff = "";// 票面差价
	private String ServiceCharge = "";// 代办手续费
	private String ChargeCurrency = "";// 原货币
	private String ChargeOrderNo = "";// 混合转账单号
	
	/**
	 * Also left null by default, while SubHead below starts as "". getPrintTitle can therefore
	 * return null on a fresh object.
	 */
	private String PrintTitle ;
	private String SubHead = "";

	public String getSubHead()
	{
		return SubHead;
	}

	/**
	 * Stores the argument as given. Passing null replaces the "" default, so the setters do not
	 * keep any field non-null.
	 */
	public void setSubHead(String subHead)
	{
		SubHead = subHead;
	}

	public String getPrintTitle()
	{
		return PrintTitle;
	}

	public void setPrintTitle(String printTitle)
	{
		PrintTitle = printTitle;
	}

	public String getResignOrderNo()
	{
		return ResignOrderNo;
	}

	public void setResignOrderNo(String resignOrderNo)
	{
		ResignOrderNo = resignOrderNo;
	}

	public String getTicketNo()
	{
		return TicketNo;
	}

	public void setTicketNo(String ticketNo)
	{
		TicketNo = ticketNo;
	}

	public String getTicketType()
	{
		return TicketType;
	}

	public void setTicketType(String ticketType)
	{
		TicketType = ticketType;
	}

	public String getTicketPrice()
	{
		return TicketPrice;
	}

	public void setTicketPrice(String ticketPrice)
	{
		TicketPrice = ticketPrice;
	}

	public String getBusNo()
	{
		return BusNo;
	}

	public void setBusNo(String busNo)
	{
		BusNo = busNo;
	}

	public String getSeatNo()
	{
		return SeatNo;
	}

	public void setSeatNo(String seatNo)
	{
		SeatNo = seatNo;
	}

	public String getDepartureCity()
	{
		return DepartureCity;
	}

	public void setDepartureCity(String departureCity)
	{
		DepartureCity = departureCity;
	}

	public String getArrivalCity()
	{
		return ArrivalCity;
	}

	public void setArrivalCity(String arrivalCity)
	{
		ArrivalCity = arrivalCity;
	}

	public String getLoginIn()
	{
		return LoginIn;
	}

	public void setLoginIn(String loginIn)
	{
		LoginIn = loginIn;
	}

	public String getLoginOut()
	{
		return LoginOut;
	}

	public void setLoginOut(String loginOut)
	{
		LoginOut = loginOut;
	}

	public String getDepartureDate()
	{
		return DepartureDate;
	}

	public void setDepartureDate(String departureDate)
	{
		DepartureDate = departureDate;
	}

	public String getDepartureTime()
	{
		return DepartureTime;
	}

	public void setDepartureTime(String departureTime)
	{
		DepartureTime = departureTime;
	}

	public String getQRCodeInfo()
	{
		return QRCodeInfo;
	}

	public void setQRCodeInfo(String qRCodeInfo)
	{
		QRCodeInfo = qRCodeInfo;
	}

	public String getPortName()
	{
		return PortName;
	}

	public void setPortName(String portName)
	{
		PortName = portName;
	}

	public String getPassengerName()
	{
		return PassengerName;
	}

	public void setPassengerName(String passengerName)
	{
		PassengerName = passengerName;
	}

	public String getPassengerNo()
	{
		return PassengerNo;
	}

	public void setPassengerNo(String passengerNo)
	{
		PassengerNo = passengerNo;
	}

	public String getSellOrgName()
	{
		return SellOrgName;
	}

	public void setSellOrgName(String sellOrgName)
	{
		SellOrgName = sellOrgName;
	}

	public String getResignChargeJson()
	{
		return ResignChargeJson;
	}

	public void setResignChargeJson(String resignChargeJson)
	{
		ResignChargeJson = resignChargeJson;
	}

	public String getDepartureTimeSec()
	{
		return DepartureTimeSec;
	}

	public void setDepartureTimeSec(String departureTimeSec)
	{
		DepartureTimeSec = departureTimeSec;
	}

	public String getCurrency()
	{
		return Currency;
	}

	public void setCurrency(String currency)
	{
		Currency = currency;
	}

	public String getResignNum()
	{
		return ResignNum;
	}

	public void setResignNum(String resignNum)
	{
		ResignNum = resignNum;
	}

	public String getPriceDiff()
	{
		return PriceDiff;
	}

	public void setPriceDiff(String priceDiff)
	{
		PriceDiff = priceDiff;
	}

	public String getServiceCharge()
	{
		return ServiceCharge;
	}

	public void setServiceCharge(String serviceCharge)
	{
		ServiceCharge = serviceCharge;
	}

	public String getChargeCurrency()
	{
		return ChargeCurrency;
	}

	public void setChargeCurrency(String chargeCurrency)
	{
		ChargeCurrency = chargeCurrency;
	}

	public String getChargeOrderNo()
	{
		return ChargeOrderNo;
	}

	public void setChargeOrderNo(String chargeOrderNo)
	{
		ChargeOrderNo = chargeOrderNo;
	}

}
