/*
 * Wraps one RSP6005 payload, which in turn holds the per-port lists of arrival times.
 */
package com.melmerio.busticketsale.bean.res.res6005;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
	
	private RSP6005 RSP6005;

	public RSP6005 getRSP6005() {
		return RSP6005;
	}

	public void setRSP6005(RSP6005 rSP6005) {
		RSP6005 = rSP6005;
	}
	
}
