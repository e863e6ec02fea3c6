/*
 * Wrapper that holds the single RSP2009 payload inside a res2009 Root; it is null until set.
 */
package com.melmerio.busticketsale.bean.res.res2009;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean
{
	private RSP2009 RSP2009;

	public RSP2009 getRSP2009()
	{
		return RSP2009;
	}

	public void setRSP2009(RSP2009 rsp2009)
	{
		RSP2009 = rsp2009;
	}
}
