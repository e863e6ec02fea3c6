/*
 * Carries a 7001 response payload: a result string, a count string and a list of MallCategoryInfo
 * entries.
 */
package com.melmerio.busticketsale.bean.res.res7001;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP7001 extends Bean
{
	private String 								MallCategoryResult;
	private String 								MallCategoryNum;
	/**
	 * Starts as an empty list, so it is not null unless the setter is passed null. The getter
	 * returns this same list, so changes a caller makes show up here.
	 */
	private ArrayList<MallCategoryInfo>		MallCategoryInfo	= new ArrayList<MallCategoryInfo>();

	public String getMallCategoryResult()
	{
		return MallCategoryResult;
	}

	public void setMallCategoryResult(String mallCategoryResult)
	{
		MallCategoryResult = mallCategoryResult;
	}

	public String getMallCategoryNum()
	{
		return MallCategoryNum;
	}

	public void setMallCategoryNum(String mallCategoryNum)
	{
		MallCategoryNum = mallCategoryNum;
	}

	public ArrayList<MallCategoryInfo> getMallCategoryInfo()
	{
		return MallCategoryInfo;
	}

	public void setMallCategoryInfo(ArrayList<MallCategoryInfo> mallCategoryInfo)
	{
		MallCategoryInfo = mallCategoryInfo;
	}
	
}
