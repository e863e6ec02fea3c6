/*
 * Summary row of the 6025 detail result holding LineCodeNum, ScheduleCodeNum and ActualPeopleNum,
 * each a String stored unchecked; ActualPeopleNum shares its name with the per-record field in
 * SubmitScheduleInfo.
 */
package com.melmerio.busticketsale.bean.res.res6025;

import com.melmerio.busticketsale.bean.Bean;

/**
 * 报班信息明细查询返回报文 SubmitScheduleInfoSummary
 *
 */
public class SubmitScheduleInfoSummary extends Bean{

	private String LineCodeNum;
	private String ScheduleCodeNum;
	private String ActualPeopleNum;

	/**
	 * @return 详见具体报文
	 */
	public String getLineCodeNum()
	{
		return LineCodeNum;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setLineCodeNum(String v)
	{
		this.LineCodeNum = v;
	}

	/**
	 * @return 详见具体报文
	 */
	public String getScheduleCodeNum()
	{
		return ScheduleCodeNum;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setScheduleCodeNum(String v)
	{
		this.ScheduleCodeNum = v;
	}

	/**
	 * @return 详见具体报文
	 */
	public String getActualPeopleNum()
	{
		return ActualPeopleNum;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setActualPeopleNum(String v)
	{
		// Kept as text, so no numeric parsing or range check happens in this class.
		this.ActualPeopleNum = v;
	}

}
