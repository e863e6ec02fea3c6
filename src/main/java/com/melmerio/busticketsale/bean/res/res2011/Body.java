/*
 * Wrapper that holds the single RSP2011 payload inside a res2011 Root; it is null until set.
 */
package com.melmerio.busticketsale.bean.res.res2011;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean
{
	private RSP2011 RSP2011;

	public RSP2011 getRSP2011()
	{
		return RSP2011;
	}

	public void setRSP2011(RSP2011 rsp2011)
	{
		RSP2011 = rsp2011;
	}

}
