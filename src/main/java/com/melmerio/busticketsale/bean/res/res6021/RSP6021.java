/*
 * Holds the schedule result: a count and a one-character flag as strings, a prefix, and a list of
 * ScheduBusInfo entries reused from the res6001 package.
 */
package com.melmerio.busticketsale.bean.res.res6021;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo;

import java.util.ArrayList;

/**
 * 报班信息返回报文 RSP6021
 *
 */
public class RSP6021 extends Bean{

	/******** 1. 任意长度数字 ********/
	private String ScheduBusNum;
	/******** 2. 1.定长1位 ********/
	private String VerifyFlag;
	/******** 3. 前缀标志 ********/
	private String FilterPrefix = "";
	/******** 4. 包含一个及以上班次信息 ********/
	private ArrayList<ScheduBusInfo> ScheduBusInfo = new ArrayList<ScheduBusInfo>();

	/**
	 * @return 详见具体报文
	 */
	public String getScheduBusNum()
	{
		return ScheduBusNum;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setScheduBusNum(String v)
	{
		this.ScheduBusNum = v;
	}

	/**
	 * @return 详见具体报文
	 */
	public String getVerifyFlag()
	{
		return VerifyFlag;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setVerifyFlag(String v)
	{
		this.VerifyFlag = v;
	}

	/**
	 * @return 详见具体报文
	 */
	public String getFilterPrefix()
	{
		// FilterPrefix starts as an empty string, not null, so reading it before any set yields
		// "".
		return FilterPrefix;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setFilterPrefix(String v)
	{
		this.FilterPrefix = v;
	}

	/**
	 * @return 详见具体报文
	 */
	public ArrayList<ScheduBusInfo> getScheduBusInfo()
	{
		// Returns the live list, which starts empty; entries a caller adds land in this object,
		// and the setter swaps the whole reference.
		return ScheduBusInfo;
	}

	/**
	 * 设置:详见具体报文
	 */
	public void setScheduBusInfo(ArrayList<ScheduBusInfo> v)
	{
		// The simple name ScheduBusInfo means the imported type in type positions and the field in
		// expressions, so this.ScheduBusInfo names the field.
		this.ScheduBusInfo = v;
	}

}
