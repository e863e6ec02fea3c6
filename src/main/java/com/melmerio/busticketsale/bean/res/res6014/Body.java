/*
 * Wraps the RSP6014 payload of the 6014 response; the field is null until set.
 */
package com.melmerio.busticketsale.bean.res.res6014;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

	private RSP6014 RSP6014;

	public RSP6014 getRSP6014() {
		return RSP6014;
	}

	public void setRSP6014(RSP6014 rSP6014) {
		RSP6014 = rSP6014;
	}

}
