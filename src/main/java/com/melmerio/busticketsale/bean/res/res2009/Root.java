/*
 * Top-level res2009 object that pairs a ResHead header with the res2009 Body; both start null
 * until set.
 */
package com.melmerio.busticketsale.bean.res.res2009;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean
{
	private ResHead HEAD;

	public ResHead getHEAD()
	{
		return HEAD;
	}

	public void setHEAD(ResHead hEAD)
	{
		HEAD = hEAD;
	}

	private Body BODY;

	public Body getBODY()
	{
		return BODY;
	}

	public void setBODY(Body bODY)
	{
		BODY = bODY;
	}
}
