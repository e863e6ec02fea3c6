/*
 * Wraps the single RSP6032 payload of a 6032 response so that a Root in this package can hold it
 * as BODY.
 */
package com.melmerio.busticketsale.bean.res.res6032;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean
{
	private RSP6032	RSP6032;

	public RSP6032 getRSP6032()
	{
		return RSP6032;
	}

	public void setRSP6032(RSP6032 rSP6032)
	{
		RSP6032 = rSP6032;
	}
}
