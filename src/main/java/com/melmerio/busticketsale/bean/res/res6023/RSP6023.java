/*
 * Holds a departure date of 8 characters plus ScheduleArray and UnReportNumArray, each kept as one
 * String rather than a list; nothing here parses or checks them.
 */
package com.melmerio.busticketsale.bean.res.res6023;

import com.melmerio.busticketsale.bean.Bean;

/**
 * 发车信息查询（报班前）返回报文 RSP6023
 *
 */
public class RSP6023 extends Bean{

	/******** 1. 定长8位 ********/
	private String DepartureDate;
	private String ScheduleArray;
	private String UnReportNumArray;

	/**
	 * @return 定长8位
	 */
	public String getDepartureDate()
	{
		return DepartureDate;
	}

	/**
	 * 设置:定长8位
	 */
	public void setDepartureDate(String v)
	{
		// The 8-character length is not enforced; the setter stores whatever string it receives.
		this.DepartureDate = v;
	}

	/**
	 * @return 详见具体报文
	 */
	public String getScheduleArray()
	{
		return ScheduleArray;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setScheduleArray(String v)
	{
		this.ScheduleArray = v;
	}

	/**
	 * @return 详见具体报文
	 */
	public String getUnReportNumArray()
	{
		return UnReportNumArray;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setUnReportNumArray(String v)
	{
		this.UnReportNumArray = v;
	}

}
