/*
 * Wraps the single RSP6018 payload of the 6018 response; the field is null until set.
 */
package com.melmerio.busticketsale.bean.res.res6018;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

	private RSP6018 RSP6018;

	public RSP6018 getRSP6018() {
		return RSP6018;
	}

	public void setRSP6018(RSP6018 RSP6018) {
		this.RSP6018 = RSP6018;
	}
}
