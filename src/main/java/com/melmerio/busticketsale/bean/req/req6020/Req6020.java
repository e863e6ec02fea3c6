/*
 * Request payload carrying only OperNo as a String; the setter does no null or format checking.
 */
package com.melmerio.busticketsale.bean.req.req6020;

import com.melmerio.busticketsale.bean.Bean;

public class Req6020 extends Bean
{
	private String OperNo;

	public String getOperNo()
	{
		return OperNo;
	}

	public void setOperNo(String operNo)
	{
		OperNo = operNo;
	}

}
