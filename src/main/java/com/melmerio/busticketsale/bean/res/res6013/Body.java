/*
 * Wraps the single RSP6013 payload of the 6013 response; the field is null until set.
 */
package com.melmerio.busticketsale.bean.res.res6013;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

	private RSP6013 RSP6013;

	public RSP6013 getRSP6013() {
		return RSP6013;
	}

	public void setRSP6013(RSP6013 rSP6013) {
		RSP6013 = rSP6013;
	}

}
