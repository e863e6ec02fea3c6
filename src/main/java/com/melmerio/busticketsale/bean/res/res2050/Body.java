/*
 * Wraps the RSP2050 payload under BODY; the field is public as well as exposed through accessors.
 */
package com.melmerio.busticketsale.bean.res.res2050;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{

	public RSP2050 RSP2050;

	public RSP2050 getRSP2050() {
		return RSP2050;
	}

	public void setRSP2050(RSP2050 rSP2050) {
		RSP2050 = rSP2050;
	}
		
}
