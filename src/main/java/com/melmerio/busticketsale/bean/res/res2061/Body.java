/*
 * Holds the RSP2061 payload for a 2061 response; the field stays null until setRSP2061 runs.
 */
package com.melmerio.busticketsale.bean.res.res2061;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
	private RSP2061 RSP2061;

	public RSP2061 getRSP2061() {
		return RSP2061;
	}

	public void setRSP2061(RSP2061 rSP2061) {
		RSP2061 = rSP2061;
	}
}
