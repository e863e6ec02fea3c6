/*
 * Holds a list response made of a record count, the TransRecord entries and a statistics string.
 */
package com.melmerio.busticketsale.bean.res.res2010;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP2010 extends Bean
{
	/**
	 * Text that is never derived from or checked against the size of the list below.
	 */
	private String TotalRecordNum;
	/**
	 * Starts as an empty list, so getTransRecord is non-null unless setTransRecord(null) is
	 * called. The getter returns this same list, so adding to it changes this object.
	 */
	private ArrayList<TransRecord> TransRecord = new ArrayList<TransRecord>();
	private String Statistics;

	public String getTotalRecordNum()
	{
		return TotalRecordNum;
	}

	public void setTotalRecordNum(String totalRecordNum)
	{
		TotalRecordNum = totalRecordNum;
	}

	public ArrayList<TransRecord> getTransRecord()
	{
		return TransRecord;
	}

	public void setTransRecord(ArrayList<TransRecord> transRecord)
	{
		TransRecord = transRecord;
	}

	public String getStatistics()
	{
		return Statistics;
	}

	public void setStatistics(String statistics)
	{
		Statistics = statistics;
	}
}
