/*
 * Holds the single RSP2015 payload of a 2015 response body; Root pairs it with a ResHead.
 */
package com.melmerio.busticketsale.bean.res.res2015;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP2015 RSP2015;

	public RSP2015 getRSP2015() {
		return RSP2015;
	}

	public void setRSP2015(RSP2015 rSP2015) {
		RSP2015 = rSP2015;
	}

	
}
