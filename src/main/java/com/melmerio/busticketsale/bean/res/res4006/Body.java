/*
 * Holds one RSP4006 payload, linking Root's BODY to the usable-coupon result.
 */
package com.melmerio.busticketsale.bean.res.res4006;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean
{
	private RSP4006 RSP4006;

	public RSP4006 getRSP4006()
	{
		return RSP4006;
	}

	public void setRSP4006(RSP4006 rSP4006)
	{
		RSP4006 = rSP4006;
	}
	
}
