/*
 * Holds ticket-sale results: a count kept as a digit string and a list of SelledTicketInfo entries
 * reused from the res6002 package.
 */
package com.melmerio.busticketsale.bean.res.res6022;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo;

import java.util.ArrayList;

/**
 * 售票信息返回报文 RSP6022
 *
 */
public class RSP6022 extends Bean{

	/******** 1. 任意长度数字 ********/
	private String TicketInfoNum;
	/******** 2. 一个或多个售票信息 ********/
	private ArrayList<SelledTicketInfo> SelledTicketInfo = new ArrayList<SelledTicketInfo>();

	/**
	 * @return 任意长度数字
	 */
	public String getTicketInfoNum()
	{
		return TicketInfoNum;
	}

	/**
	 * 设置:任意长度数字
	 */
	public void setTicketInfoNum(String v)
	{
		this.TicketInfoNum = v;
	}

	/**
	 * @return 一个或多个售票信息
	 */
	public ArrayList<SelledTicketInfo> getSelledTicketInfo()
	{
		// Returns the live list, which starts empty rather than null; the setter replaces it with
		// the caller's list reference.
		return SelledTicketInfo;
	}

	/**
	 * 设置:一个或多个售票信息
	 */
	public void setSelledTicketInfo(ArrayList<SelledTicketInfo> v)
	{
		this.SelledTicketInfo = v;
	}

}
