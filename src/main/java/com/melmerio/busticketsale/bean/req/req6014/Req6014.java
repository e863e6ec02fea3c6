/*
 * Request payload of twelve String fields that sits inside the req6014 Body. Every setter assigns
 * its argument as given and every getter returns the stored reference, so nulls, empty strings and
 * malformed values pass through untouched. Times, counts and identifiers are all kept as text, and
 * none of them is checked against another. Any parsing or validation falls to whoever builds or
 * reads the object.
 */
package com.melmerio.busticketsale.bean.req.req6014;

import com.melmerio.busticketsale.bean.Bean;

public class Req6014 extends Bean
{
	private String ScheduBusNo;
	/**
	 * Stored as one opaque string: nothing in this class parses it, checks that it is JSON, or
	 * keeps it consistent with VerifyTicketCount.
	 */
	private String VerifyResJson;
	private String BatchNo;
	/**
	 * A time held as text with no format enforced, so two callers may pass differing layouts and
	 * this class will not notice.
	 */
	private String DepartTime;
	private String OnStationId;
	private String PlateNum;
	/**
	 * The field and accessor names keep this spelling, so any code that reads the property by name
	 * must use it as written.
	 */
	private String DirverName;
	private String BusCompany;
	/**
	 * A count kept as a String, so "12", "" or "abc" are all accepted; convert and range-check it
	 * before doing arithmetic.
	 */
	private String VerifyTicketCount;
	/**
	 * The three remark slots are independent free-text fields with no ordering or meaning enforced
	 * here.
	 */
	private String Remark1;
	private String Remark2;
	private String Remark3;
	public String getScheduBusNo()
	{
		return ScheduBusNo;
	}
	public void setScheduBusNo(String scheduBusNo)
	{
		ScheduBusNo = scheduBusNo;
	}
	public String getVerifyResJson()
	{
		return VerifyResJson;
	}
	public void setVerifyResJson(String verifyResJson)
	{
		VerifyResJson = verifyResJson;
	}
	public String getBatchNo()
	{
		return BatchNo;
	}
	public void setBatchNo(String batchNo)
	{
		BatchNo = batchNo;
	}
	public String getDepartTime()
	{
		return DepartTime;
	}
	public void setDepartTime(String departTime)
	{
		DepartTime = departTime;
	}
	public String getOnStationId()
	{
		return OnStationId;
	}
	public void setOnStationId(String onStationId)
	{
		OnStationId = onStationId;
	}
	public String getPlateNum()
	{
		return PlateNum;
	}
	public void setPlateNum(String plateNum)
	{
		PlateNum = plateNum;
	}
	public String getDirverName()
	{
		return DirverName;
	}
	public void setDirverName(String dirverName)
	{
		DirverName = dirverName;
	}
	public String getBusCompany()
	{
		return BusCompany;
	}
	public void setBusCompany(String busCompany)
	{
		BusCompany = busCompany;
	}
	public String getVerifyTicketCount()
	{
		return VerifyTicketCount;
	}
	public void setVerifyTicketCount(String verifyTicketCount)
	{
		VerifyTicketCount = verifyTicketCount;
	}
	public String getRemark1()
	{
		return Remark1;
	}
	public void setRemark1(String remark1)
	{
		Remark1 = remark1;
	}
	public String getRemark2()
	{
		return Remark2;
	}
	public void setRemark2(String remark2)
	{
		Remark2 = remark2;
	}
	public String getRemark3()
	{
		return Remark3;
	}
	public void setRemark3(String remark3)
	{
		Remark3 = remark3;
	}

}
