/*
 * Request payload of five String fields: departure and arrival city numbers, a departure date, a
 * schedule number and a flag. Each setter stores its argument as given, so dates and flags arrive
 * unparsed. Nothing here makes the fields depend on one another, so a caller may leave any of them
 * null.
 */
package com.melmerio.busticketsale.bean.req.req6021;

import com.melmerio.busticketsale.bean.Bean;

public class Req6021 extends Bean
{
	private String DepartCityNo;
	private String ArriveCityNo;
	private String DepartDate;
	private String ScheduBusNo;
	/**
	 * A flag held as text; this class accepts any string for it and gives no value a meaning.
	 */
	private String AllDayFlag;
	public String getDepartCityNo()
	{
		return DepartCityNo;
	}
	public void setDepartCityNo(String departCityNo)
	{
		DepartCityNo = departCityNo;
	}
	public String getArriveCityNo()
	{
		return ArriveCityNo;
	}
	public void setArriveCityNo(String arriveCityNo)
	{
		ArriveCityNo = arriveCityNo;
	}
	public String getDepartDate()
	{
		return DepartDate;
	}
	public void setDepartDate(String departDate)
	{
		DepartDate = departDate;
	}
	public String getScheduBusNo()
	{
		return ScheduBusNo;
	}
	public void setScheduBusNo(String scheduBusNo)
	{
		ScheduBusNo = scheduBusNo;
	}
	public String getAllDayFlag()
	{
		return AllDayFlag;
	}
	public void setAllDayFlag(String allDayFlag)
	{
		AllDayFlag = allDayFlag;
	}
	
}
