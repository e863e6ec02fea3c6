/*
 * Body of the 6010 response, holding the single RSP6010 payload; the field stays null until the
 * setter is called.
 */
package com.melmerio.busticketsale.bean.res.res6010;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

	private static final long serialVersionUID = -8759050476834777255L;

	private RSP6010 RSP6010;

	public RSP6010 getRSP6010() {
		return RSP6010;
	}

	public void setRSP6010(RSP6010 rSP6010) {
		RSP6010 = rSP6010;
	}
}
