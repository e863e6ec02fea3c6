/*
 * Holds the detail result as two lists, per-submission SubmitScheduleInfo rows and
 * SubmitScheduleInfoSummary rows, each of which may be empty.
 */
package com.melmerio.busticketsale.bean.res.res6025;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

/**
 * 报班信息明细查询返回报文 RSP6025
 *
 */
public class RSP6025 extends Bean{

	/******** 1. 0或多个 ********/
	private ArrayList<SubmitScheduleInfo> SubmitScheduleList = new ArrayList<SubmitScheduleInfo>();
	/******** 2. 0或多个 ********/
	private ArrayList<SubmitScheduleInfoSummary> SubmitScheduleSummary = new ArrayList<SubmitScheduleInfoSummary>();

	/**
	 * @return 0或多个
	 */
	public ArrayList<SubmitScheduleInfo> getSubmitScheduleList()
	{
		// Both lists start as empty ArrayLists, so a result with no rows yields an empty list
		// here, not null; getters return the live lists and setters replace them.
		return SubmitScheduleList;
	}

	/**
	 * 设置:0或多个
	 */
	public void setSubmitScheduleList(ArrayList<SubmitScheduleInfo> v)
	{
		this.SubmitScheduleList = v;
	}

	/**
	 * @return 0或多个
	 */
	public ArrayList<SubmitScheduleInfoSummary> getSubmitScheduleSummary()
	{
		return SubmitScheduleSummary;
	}

	/**
	 * 设置:0或多个
	 */
	public void setSubmitScheduleSummary(ArrayList<SubmitScheduleInfoSummary> v)
	{
		this.SubmitScheduleSummary = v;
	}

}
