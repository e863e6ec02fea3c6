/*
 * Holds the RSP3001 payload for a 3001 response; the field is null until setRSP3001 runs.
 */
package com.melmerio.busticketsale.bean.res.res3001;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
	private RSP3001 RSP3001;

	public RSP3001 getRSP3001() {
		return RSP3001;
	}

	public void setRSP3001(RSP3001 rSP3001) {
		RSP3001 = rSP3001;
	}
}
