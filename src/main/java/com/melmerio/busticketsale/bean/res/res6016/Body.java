/*
 * Wraps the single RSP6016 payload of the 6016 response; the field is null until set.
 */
package com.melmerio.busticketsale.bean.res.res6016;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

	private RSP6016 RSP6016;

	public RSP6016 getRSP6016() {
		return RSP6016;
	}

	public void setRSP6016(RSP6016 rSP6016) {
		RSP6016 = rSP6016;
	}
}
