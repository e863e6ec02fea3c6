/*
 * Request payload pairing a line code with a departure date. Both are Strings that are stored and
 * returned with no format checks.
 */
package com.melmerio.busticketsale.bean.req.req6023;

import com.melmerio.busticketsale.bean.Bean;

public class Req6023 extends Bean
{
	private String LineCode;
	private String DepartureDate;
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

}
