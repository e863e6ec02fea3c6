/*
 * Wraps the RSP6012 payload; the field is public, so it can be set directly as well as through the
 * setter.
 */
package com.melmerio.busticketsale.bean.res.res6012;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

	public RSP6012 RSP6012;

	public RSP6012 getRSP6012() {
		return RSP6012;
	}

	public void setRSP6012(RSP6012 RSP6012) {
		this.RSP6012 = RSP6012;
	}

}
