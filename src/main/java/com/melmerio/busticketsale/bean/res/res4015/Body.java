/*
 * Holds one RSP4015 payload, linking Root's BODY to the member profile data.
 */
package com.melmerio.busticketsale.bean.res.res4015;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean
{
	private RSP4015 RSP4015;

	public RSP4015 getRSP4015()
	{
		return RSP4015;
	}

	public void setRSP4015(RSP4015 rSP4015)
	{
		RSP4015 = rSP4015;
	}

}
