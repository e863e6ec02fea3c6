/*
 * Carries one RSP2020 as the body beneath the res2020 Root; the field is null until setRSP2020 is
 * called.
 */
package com.melmerio.busticketsale.bean.res.res2020;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean  {
	
	private RSP2020 RSP2020;

	public RSP2020 getRSP2020() {
		return RSP2020;
	}

	public void setRSP2020(RSP2020 rSP2020) {
		RSP2020 = rSP2020;
	}
	

}
