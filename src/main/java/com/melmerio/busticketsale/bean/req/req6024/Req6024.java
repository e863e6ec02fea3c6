/*
 * Request payload of eleven String fields describing a run on a line and date: schedule code, an
 * add-bus flag, actual departure time, plate, driver, transport company, people count, remark and
 * station id. Each setter assigns its argument directly, so no field is parsed, trimmed or
 * validated. Req6026 repeats the first ten of these fields, so a change to one class may need the
 * same change in the other.
 */
package com.melmerio.busticketsale.bean.req.req6024;

import com.melmerio.busticketsale.bean.Bean;

public class Req6024 extends Bean
{
	private String LineCode;
	private String DepartureDate;
	private String ScheduleCode;
	/**
	 * A flag kept as free text; this class accepts any value and does not tie it to ScheduleCode.
	 */
	private String AddBusFlag;
	private String ActualDepartTime;
	private String PlateNum;
	private String Driver;
	private String TransportCompany;
	/**
	 * A number held as a String, so convert it and check its range before using it in arithmetic.
	 */
	private String ActualPeopleNum;
	private String Remark;
	/**
	 * This field is the one that Req6026 does not have; Req6026 carries SubmitId and OperationFlag
	 * in its place.
	 */
	private String OnStationId;
	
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
	public String getOnStationId()
	{
		return OnStationId;
	}
	public void setOnStationId(String onStationId)
	{
		OnStationId = onStationId;
	}
}
