/*
 * Wraps a single RSP2003 payload as the body of a 2003 response Root.
 */
package com.melmerio.busticketsale.bean.res.res2003;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean 
{
	private RSP2003 RSP2003;

	public RSP2003 getRSP2003() {
		return RSP2003;
	}

	public void setRSP2003(RSP2003 rSP2003) {
		RSP2003 = rSP2003;
	}
	
}
