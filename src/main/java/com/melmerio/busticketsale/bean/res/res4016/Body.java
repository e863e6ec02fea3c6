/*
 * Holds one RSP4016 payload, linking Root's BODY to the member assets result.
 */
package com.melmerio.busticketsale.bean.res.res4016;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean
{
	private RSP4016 RSP4016;

	public RSP4016 getRSP4016()
	{
		return RSP4016;
	}

	public void setRSP4016(RSP4016 rSP4016)
	{
		RSP4016 = rSP4016;
	}
	
}
