/*
 * Request payload with a single String, DepartureDate, which is stored as given with no date
 * parsing.
 */
package com.melmerio.busticketsale.bean.req.req6025;

import com.melmerio.busticketsale.bean.Bean;

public class Req6025 extends Bean
{
	private String DepartureDate;

	public String getDepartureDate()
	{
		return DepartureDate;
	}

	public void setDepartureDate(String departureDate)
	{
		DepartureDate = departureDate;
	}
}
