/*
 * Wraps the RSP2053 payload under BODY; it stays null until the setter is called.
 */
package com.melmerio.busticketsale.bean.res.res2053;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{

	private RSP2053 RSP2053;

	public RSP2053 getRSP2053() {
		return RSP2053;
	}

	public void setRSP2053(RSP2053 rSP2053) {
		RSP2053 = rSP2053;
	}

}
