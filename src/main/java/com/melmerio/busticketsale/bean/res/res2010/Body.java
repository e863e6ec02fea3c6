/*
 * Wrapper that holds the single RSP2010 payload inside a res2010 Root; it is null until set.
 */
package com.melmerio.busticketsale.bean.res.res2010;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean
{
	private RSP2010 RSP2010;

	public RSP2010 getRSP2010()
	{
		return RSP2010;
	}

	public void setRSP2010(RSP2010 rsp2010)
	{
		RSP2010 = rsp2010;
	}
}
