/*
 * Wraps a single RSP2001 payload as the body of a 2001 response Root.
 */
package com.melmerio.busticketsale.bean.res.res2001;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean 
{
	private RSP2001 RSP2001;

	public RSP2001 getRSP2001() {
		return RSP2001;
	}

	public void setRSP2001(RSP2001 rSP2001) {
		RSP2001 = rSP2001;
	}
	
}
