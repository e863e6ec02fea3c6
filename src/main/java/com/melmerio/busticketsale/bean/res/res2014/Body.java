/*
 * Holds the single RSP2014 payload of a 2014 response body; Root pairs it with a ResHead.
 */
package com.melmerio.busticketsale.bean.res.res2014;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP2014 RSP2014;

	public RSP2014 getRSP2014() {
		return RSP2014;
	}

	public void setRSP2014(RSP2014 rSP2014) {
		RSP2014 = rSP2014;
	}

	
}
