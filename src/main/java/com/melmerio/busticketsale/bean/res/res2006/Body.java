/*
 * Holds the RSP2006 payload of the 2006 response body behind a private field and accessors.
 */
package com.melmerio.busticketsale.bean.res.res2006;

import com.melmerio.busticketsale.bean.Bean;

public class Body   extends Bean{
	private RSP2006 RSP2006;

	public RSP2006 getRSP2006() {
		return RSP2006;
	}

	public void setRSP2006(RSP2006 rSP2006) {
		RSP2006 = rSP2006;
	}
}
