/*
 * Holds the RSP3002 payload for a 3002 response; the field is null until its setter runs.
 */
package com.melmerio.busticketsale.bean.res.res3002;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
	private RSP3002 RSP3002;

	public RSP3002 getRSP3002() {
		return RSP3002;
	}

	public void setRSP3002(RSP3002 rSP3002) {
		RSP3002 = rSP3002;
	}
}
