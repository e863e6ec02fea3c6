/*
 * Holds the RSP4004 payload for a 4004 response; the field is null until setRSP4004 runs.
 */
package com.melmerio.busticketsale.bean.res.res4004;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
	private RSP4004 RSP4004;

	public RSP4004 getRSP4004() {
		return RSP4004;
	}

	public void setRSP4004(RSP4004 rSP4004) {
		RSP4004 = rSP4004;
	}
}
