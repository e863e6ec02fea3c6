/*
 * Carries one member account entry of RSP4016's MemAccInfoList as twelve string fields with plain
 * getters and setters. Codes travel with their display names in separate fields, such as
 * CurrencyCode with CurrencyName, StatusCode with StatusName and LevelDiscound with
 * LevelDiscoundName, and nothing here keeps each pair consistent.
 */
package com.melmerio.busticketsale.bean.res.res4016;

import com.melmerio.busticketsale.bean.Bean;

/**
 * @func 我的资产 我的积分 AccId:账户ID CurrencyCode:账户币种 Balance:账户余额 MemLevel:会员等级
 *       LevelDiscound:会员等级折扣 StatusCode:状态代码 StatusName:状态名称 IsAbnormal:是否异常
 *       Area:归属地区
 */
public class MemAccInfoListBean extends Bean
{
	private String MemId;
	private String AccId;
	private String CurrencyCode;
	private String CurrencyName;
	/**
	 * Kept as text, so any arithmetic on the balance needs a parse by the caller, which must cope
	 * with null or non-numeric values.
	 */
	private String Balance;
	private String MemLevel;
	/**
	 * A discount held as text; this class fixes no scale or format for it, so read it together
	 * with LevelDiscoundName.
	 */
	private String LevelDiscound;
	private String LevelDiscoundName;
	private String StatusCode;
	private String StatusName;
	/**
	 * A flag stored as a string rather than a boolean, so callers must compare its text.
	 */
	private String IsAbnormal;
	private String Area;

	public String getMemId()
	{
		return MemId;
	}

	public void setMemId(String memId)
	{
		MemId = memId;
	}

	public String getAccId()
	{
		return AccId;
	}

	public void setAccId(String accId)
	{
		AccId = accId;
	}

	public String getCurrencyCode()
	{
		return CurrencyCode;
	}

	public void setCurrencyCode(String currencyCode)
	{
		CurrencyCode = currencyCode;
	}

	public String getCurrencyName()
	{
		return CurrencyName;
	}

	public void setCurrencyName(String currencyName)
	{
		CurrencyName = currencyName;
	}

	public String getBalance()
	{
		return Balance;
	}

	public void setBalance(String balance)
	{
		Balance = balance;
	}

	public String getMemLevel()
	{
		return MemLevel;
	}

	public void setMemLevel(String memLevel)
	{
		MemLevel = memLevel;
	}

	public String getLevelDiscound()
	{
		return LevelDiscound;
	}

	public void setLevelDiscound(String levelDiscound)
	{
		LevelDiscound = levelDiscound;
	}

	public String getLevelDiscoundName()
	{
		return LevelDiscoundName;
	}

	public void setLevelDiscoundName(String levelDiscoundName)
	{
		LevelDiscoundName = levelDiscoundName;
	}

	public String getStatusCode()
	{
		return StatusCode;
	}

	public void setStatusCode(String statusCode)
	{
		StatusCode = statusCode;
	}

	public String getStatusName()
	{
		return StatusName;
	}

	public void setStatusName(String statusName)
	{
		StatusName = statusName;
	}

	public String getIsAbnormal()
	{
		return IsAbnormal;
	}

	public void setIsAbnormal(String isAbnormal)
	{
		IsAbnormal = isAbnormal;
	}

	public String getArea()
	{
		return Area;
	}

	public void setArea(String area)
	{
		Area = area;
	}

}
