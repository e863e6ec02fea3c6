/*
 * Request payload pairing a schedule number with a departure date. Both are plain Strings stored
 * without any parsing or validation.
 */
package com.melmerio.busticketsale.bean.req.req6022;

import com.melmerio.busticketsale.bean.Bean;

public class Req6022 extends Bean
{
	private String ScheduBusNo;
	private String DepartDate;
	public String getScheduBusNo()
	{
		return ScheduBusNo;
	}
	public void setScheduBusNo(String scheduBusNo)
	{
		ScheduBusNo = scheduBusNo;
	}
	public String getDepartDate()
	{
		return DepartDate;
	}
	public void setDepartDate(String departDate)
	{
		DepartDate = departDate;
	}

}
