/*
 * Holds one RSP7005 payload, reached from Root via getBODY().getRSP7005(); it stays null until
 * set.
 */
package com.melmerio.busticketsale.bean.res.res7005;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP7005 RSP7005;

	public RSP7005 getRSP7005() {
		return RSP7005;
	}

	public void setRSP7005(RSP7005 rSP7005) {
		RSP7005 = rSP7005;
	}
	
}
