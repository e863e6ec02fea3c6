/*
 * Top-level 6032 response holder that pairs a shared ResHead header with this package's Body.
 */
package com.melmerio.busticketsale.bean.res.res6032;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean
{
	/**
	 * Both fields are public, so code can assign them directly and bypass the setters.
	 */
	public ResHead	HEAD;
	public Body	BODY;

	public ResHead getHEAD()
	{
		return HEAD;
	}

	public void setHEAD(ResHead hEAD)
	{
		HEAD = hEAD;
	}

	public Body getBODY()
	{
		return BODY;
	}

	public void setBODY(Body bODY)
	{
		BODY = bODY;
	}
	
	
}
