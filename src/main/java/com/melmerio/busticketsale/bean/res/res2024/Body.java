/*
 * Carries one RSP2024 as the body beneath the res2024 Root; the field is null until setRSP2024 is
 * called.
 */
package com.melmerio.busticketsale.bean.res.res2024;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean  {
	
	private RSP2024 RSP2024;

	public RSP2024 getRSP2024() {
		return RSP2024;
	}

	public void setRSP2024(RSP2024 rSP2024) {
		RSP2024 = rSP2024;
	}
	

}
