/*
 * Wraps the RSP7002 payload so that a 7002 Root can expose it through its BODY field.
 */
package com.melmerio.busticketsale.bean.res.res7002;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean
{
	private RSP7002	RSP7002;

	public RSP7002 getRSP7002()
	{
		return RSP7002;
	}

	public void setRSP7002(RSP7002 rSP7002)
	{
		RSP7002 = rSP7002;
	}
}
