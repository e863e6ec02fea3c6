/*
 * Holds the single RSP2013 payload of a 2013 response body; Root pairs it with a ResHead.
 */
package com.melmerio.busticketsale.bean.res.res2013;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP2013 RSP2013;

	public RSP2013 getRSP2013() {
		return RSP2013;
	}

	public void setRSP2013(RSP2013 rSP2013) {
		RSP2013 = rSP2013;
	}

}
