/*
 * Request payload of twelve String fields. It shares its first ten fields with Req6024, from
 * LineCode through Remark, and adds SubmitId and OperationFlag in place of OnStationId. Each
 * accessor is a plain assignment or return, so nulls and malformed text pass through. Since no
 * field is parsed here, dates, times and counts must be validated by whoever produces or consumes
 * the object.
 */
package com.melmerio.busticketsale.bean.req.req6026;

import com.melmerio.busticketsale.bean.Bean;

public class Req6026 extends Bean
{
	private String LineCode;
	private String DepartureDate;
	private String ScheduleCode;
	private String AddBusFlag;
	private String ActualDepartTime;
	private String PlateNum;
	private String Driver;
	private String TransportCompany;
	/**
	 * A people count stored as text; "" or non-numeric input is accepted without complaint.
	 */
	private String ActualPeopleNum;
	private String Remark;
	/**
	 * An identifier kept as an opaque String; this class does not generate it, check that it is
	 * unique, or relate it to the other fields.
	 */
	private String SubmitId;
	/**
	 * A flag held as free text; no value is given a meaning here, so any interpretation lives
	 * outside this class.
	 */
	private String OperationFlag;
	
	public String getLineCode()
	{
		return LineCode;
	}
	public void setLineCode(String lineCode)
	{
		LineCode = lineCode;
	}
	public String getDepartureDate()
	{
		return DepartureDate;
	}
	public void setDepartureDate(String departureDate)
	{
		DepartureDate = departureDate;
	}
	public String getScheduleCode()
	{
		return ScheduleCode;
	}
	public void setScheduleCode(String scheduleCode)
	{
		ScheduleCode = scheduleCode;
	}
	public String getAddBusFlag()
	{
		return AddBusFlag;
	}
	public void setAddBusFlag(String addBusFlag)
	{
		AddBusFlag = addBusFlag;
	}
	public String getActualDepartTime()
	{
		return ActualDepartTime;
	}
	public void setActualDepartTime(String actualDepartTime)
	{
		ActualDepartTime = actualDepartTime;
	}
	public String getPlateNum()
	{
		return PlateNum;
	}
	public void setPlateNum(String plateNum)
	{
		PlateNum = plateNum;
	}
	public String getDriver()
	{
		return Driver;
	}
	public void setDriver(String driver)
	{
		Driver = driver;
	}
	public String getTransportCompany()
	{
		return TransportCompany;
	}
	public void setTransportCompany(String transportCompany)
	{
		TransportCompany = transportCompany;
	}
	public String getActualPeopleNum()
	{
		return ActualPeopleNum;
	}
	public void setActualPeopleNum(String actualPeopleNum)
	{
		ActualPeopleNum = actualPeopleNum;
	}
	public String getRemark()
	{
		return Remark;
	}
	public void setRemark(String remark)
	{
		Remark = remark;
	}
	public String getSubmitId()
	{
		return SubmitId;
	}
	public void setSubmitId(String submitId)
	{
		SubmitId = submitId;
	}
	public String getOperationFlag()
	{
		return OperationFlag;
	}
	public void setOperationFlag(String operationFlag)
	{
		OperationFlag = operationFlag;
	}

}
