/*
 * Holds the single RSP2016 payload of a 2016 response body; Root pairs it with a ResHead.
 */
package com.melmerio.busticketsale.bean.res.res2016;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP2016 RSP2016;

	public RSP2016 getRSP2016() {
		return RSP2016;
	}

	public void setRSP2016(RSP2016 rSP2016) {
		RSP2016 = rSP2016;
	}

	
}
