/*
 * Holds the RSP2097 payload under the BODY of a 2097 response; the field is null until set.
 */
package com.melmerio.busticketsale.bean.res.res2097;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
	private RSP2097 RSP2097;

	public RSP2097 getRSP2097() {
		return RSP2097;
	}

	public void setRSP2097(RSP2097 rSP2097) {
		RSP2097 = rSP2097;
	}
}
