/*
 * Request payload with a single String field, ScheduBusNo, which is stored and returned exactly as
 * given.
 */
package com.melmerio.busticketsale.bean.req.req6018;

import com.melmerio.busticketsale.bean.Bean;

public class Req6018 extends Bean
{
	private String ScheduBusNo;

	public String getScheduBusNo()
	{
		return ScheduBusNo;
	}

	public void setScheduBusNo(String scheduBusNo)
	{
		ScheduBusNo = scheduBusNo;
	}
}
