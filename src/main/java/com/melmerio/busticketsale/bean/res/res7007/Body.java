/*
 * Holds one RSP7007 payload, reached from Root via getBODY().getRSP7007(); it stays null until
 * set.
 */
package com.melmerio.busticketsale.bean.res.res7007;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP7007 RSP7007;

	public RSP7007 getRSP7007() {
		return RSP7007;
	}

	public void setRSP7007(RSP7007 rSP7007) {
		RSP7007 = rSP7007;
	}
	
}
