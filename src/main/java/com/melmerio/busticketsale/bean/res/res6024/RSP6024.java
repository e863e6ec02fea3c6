/*
 * Holds a submission result and an UnReportNumArray value, both plain strings stored without
 * parsing; the latter shares its name with the RSP6023 field.
 */
package com.melmerio.busticketsale.bean.res.res6024;

import com.melmerio.busticketsale.bean.Bean;

/**
 * 提交报班信息返回报文 RSP6024
 *
 */
public class RSP6024 extends Bean{

	private String SubmitResults;
	private String UnReportNumArray;

	/**
	 * @return 详见具体报文
	 */
	public String getSubmitResults()
	{
		return SubmitResults;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setSubmitResults(String v)
	{
		this.SubmitResults = v;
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
