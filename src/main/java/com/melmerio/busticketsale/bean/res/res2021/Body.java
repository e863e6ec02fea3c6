/*
 * Carries one RSP2021 as the body beneath the res2021 Root; the field is null until setRSP2021 is
 * called.
 */
package com.melmerio.busticketsale.bean.res.res2021;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

	private RSP2021 RSP2021;

	public RSP2021 getRSP2021() {
		return RSP2021;
	}

	public void setRSP2021(RSP2021 rSP2021) {
		RSP2021 = rSP2021;
	}
	
	

}
