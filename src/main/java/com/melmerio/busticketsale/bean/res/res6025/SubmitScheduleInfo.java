/*
 * One submitted schedule record with every field a String stored as given; the field comments fix
 * lengths and formats, but no setter checks them.
 */
package com.melmerio.busticketsale.bean.res.res6025;

import com.melmerio.busticketsale.bean.Bean;

/**
 * 报班信息明细查询返回报文 SubmitScheduleInfo
 *
 */
public class SubmitScheduleInfo extends Bean{

	/******** 1. 固定长度：16字节；取值来自域:BarCode ********/
	private String SubmitId;
	/******** 2. 固定长度：13；格式：LINECODE+”-”+发车日期（8位“yyyyMMdd”） ********/
	private String LineCode;
	/******** 3. 固定长度：8字节；发车日期（格式：“yyyyMMdd”） ********/
	private String DepartureDate;
	/******** 4. 固定长度：8字节；班次代码（80(8)) ********/
	private String ScheduleCode;
	/******** 5. 固定长度：1字节；详见枚举定义 	******** */
	private String AddBusFlag;
	/******** 6. 固定长度：12字节；实发车时间 	******** */
	private String ActualDepartTime;
	/******** 7. 任意长度：车牌号码 	******** */
	private String PlateNum;
	/******** 8. 任意长度：司机 	******** */
	private String Driver;
	/******** 9. 任意长度：运输单位 	******** */
	private String TransportCompany;
	/******** 10. 任意长度：数字；实载人数 	******** */
	private String ActualPeopleNum;
	/******** 11. 任意长度 	******** */
	private String Remark;
	/******** 12. 固定长度：10字节；上报操作员 	******** */
	private String OperId;
	/******** 13. 固定长度：14字节；上报时间（格式：yyyyMMddHHmmss） 	******** */
	private String SubmitDatetime;

	/**
	 * @return 固定长度：16字节；取值来自域:BarCode
	 */
	public String getSubmitId()
	{
		// SubmitId is 16 bytes and, per its comment, takes its value from the BarCode field.
		return SubmitId;
	}

	/**
	 * 设置:固定长度：16字节；取值来自域:BarCode
	 */
	public void setSubmitId(String v)
	{
		this.SubmitId = v;
	}

	/**
	 * @return 固定长度：13；格式：LINECODE+”-”+发车日期（8位“yyyyMMdd”）
	 */
	public String getLineCode()
	{
		return LineCode;
	}

	/**
	 * 设置:固定长度：13；格式：LINECODE+”-”+发车日期（8位“yyyyMMdd”）
	 */
	public void setLineCode(String v)
	{
		// LineCode's 13 characters split as 13 - 1 - 8: a 4-character line code, the hyphen, then
		// an 8-character yyyyMMdd date in the same form as DepartureDate.
		this.LineCode = v;
	}

	/**
	 * @return 固定长度：8字节；发车日期（格式：“yyyyMMdd”）
	 */
	public String getDepartureDate()
	{
		return DepartureDate;
	}

	/**
	 * 设置:固定长度：8字节；发车日期（格式：“yyyyMMdd”）
	 */
	public void setDepartureDate(String v)
	{
		this.DepartureDate = v;
	}

	/**
	 * @return 固定长度：8字节；班次代码（80(8))
	 */
	public String getScheduleCode()
	{
		return ScheduleCode;
	}

	/**
	 * 设置:固定长度：8字节；班次代码（80(8))
	 */
	public void setScheduleCode(String v)
	{
		this.ScheduleCode = v;
	}

	/**
	 * @return 固定长度：1字节；详见枚举定义 	
	 */
	public String getAddBusFlag()
	{
		return AddBusFlag;
	}

	/**
	 * 设置:固定长度：1字节；详见枚举定义
	 */
	public void setAddBusFlag(String v)
	{
		// AddBusFlag is one character long; this class places no limit on which values it takes.
		this.AddBusFlag = v;
	}

	/**
	 * @return 固定长度：12字节；实发车时间
	 */
	public String getActualDepartTime()
	{
		return ActualDepartTime;
	}

	/**
	 * 设置:固定长度：12字节；实发车时间
	 */
	public void setActualDepartTime(String v)
	{
		this.ActualDepartTime = v;
	}

	/**
	 * @return 任意长度：车牌号码 	
	 */
	public String getPlateNum()
	{
		return PlateNum;
	}

	/**
	 * 设置:任意长度：车牌号码
	 */
	public void setPlateNum(String v)
	{
		this.PlateNum = v;
	}

	/**
	 * @return 任意长度：司机
	 */
	public String getDriver()
	{
		return Driver;
	}

	/**
	 * 设置:任意长度：司机
	 */
	public void setDriver(String v)
	{
		this.Driver = v;
	}

	/**
	 * @return 任意长度：运输单位
	 */
	public String getTransportCompany()
	{
		return TransportCompany;
	}

	/**
	 * 设置:任意长度：运输单位
	 */
	public void setTransportCompany(String v)
	{
		this.TransportCompany = v;
	}

	/**
	 * @return 任意长度：数字；实载人数
	 */
	public String getActualPeopleNum()
	{
		return ActualPeopleNum;
	}

	/**
	 * 设置:任意长度：数字；实载人数
	 */
	public void setActualPeopleNum(String v)
	{
		// The head count is kept as a digit string, so no numeric parsing or overflow can occur in
		// this class and leading zeros survive.
		this.ActualPeopleNum = v;
	}

	/**
	 * @return 任意长度
	 */
	public String getRemark()
	{
		return Remark;
	}

	/**
	 * 设置:任意长度
	 */
	public void setRemark(String v)
	{
		this.Remark = v;
	}

	/**
	 * @return 固定长度：10字节；上报操作员
	 */
	public String getOperId()
	{
		return OperId;
	}

	/**
	 * 设置:固定长度：10字节；上报操作员
	 */
	public void setOperId(String v)
	{
		this.OperId = v;
	}

	/**
	 * @return 固定长度：14字节；上报时间（格式：yyyyMMddHHmmss）
	 */
	public String getSubmitDatetime()
	{
		return SubmitDatetime;
	}

	/**
	 * 设置:固定长度：14字节；上报时间（格式：yyyyMMddHHmmss）
	 */
	public void setSubmitDatetime(String v)
	{
		// yyyyMMddHHmmss gives 4+2+2+2+2+2 = 14 characters, matching the stated fixed length; a
		// shorter or malformed value is still accepted here.
		this.SubmitDatetime = v;
	}

}
