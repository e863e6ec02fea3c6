/*
 * Carries one RSP2022 as the body beneath the res2022 Root; the field is null until setRSP2022 is
 * called.
 */
package com.melmerio.busticketsale.bean.res.res2022;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
	
	private RSP2022 RSP2022;

	public RSP2022 getRSP2022() {
		return RSP2022;
	}

	public void setRSP2022(RSP2022 rSP2022) {
		RSP2022 = rSP2022;
	}
	

}
