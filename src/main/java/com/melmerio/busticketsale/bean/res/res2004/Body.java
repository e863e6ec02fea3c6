/*
 * Wraps a single RSP2004 payload as the body of a 2004 response Root.
 */
package com.melmerio.busticketsale.bean.res.res2004;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean 
{
	private RSP2004 RSP2004;

	public RSP2004 getRSP2004() {
		return RSP2004;
	}

	public void setRSP2004(RSP2004 rSP2004) {
		RSP2004 = rSP2004;
	}
}
