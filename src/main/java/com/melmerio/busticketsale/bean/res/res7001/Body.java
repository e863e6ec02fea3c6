/*
 * Wraps the RSP7001 payload so that a 7001 Root can expose it through its BODY field.
 */
package com.melmerio.busticketsale.bean.res.res7001;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean
{
	private RSP7001	RSP7001;

	public RSP7001 getRSP7001()
	{
		return RSP7001;
	}

	public void setRSP7001(RSP7001 rSP7001)
	{
		RSP7001 = rSP7001;
	}
}
