/*
 * Top-level res2011 object that pairs a ResHead header with the res2011 Body; both start null.
 */
package com.melmerio.busticketsale.bean.res.res2011;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean
{
	/**
	 * Public, unlike in the res2009 and res2010 Roots, so code can assign HEAD directly without
	 * calling setHEAD.
	 */
	public ResHead HEAD;

	public ResHead getHEAD()
	{
		return HEAD;
	}

	public void setHEAD(ResHead hEAD)
	{
		HEAD = hEAD;
	}
	/**
	 * Also public, so BODY can be read or replaced without going through its accessors.
	 */
	public Body BODY;

	public Body getBODY()
	{
		return BODY;
	}

	public void setBODY(Body bODY)
	{
		BODY = bODY;
	}	
}
