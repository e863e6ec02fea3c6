/*
 * Holds one RSP7004 payload, reached from Root via getBODY().getRSP7004(); it stays null until
 * set.
 */
package com.melmerio.busticketsale.bean.res.res7004;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP7004 RSP7004;

	public RSP7004 getRSP7004() {
		return RSP7004;
	}

	public void setRSP7004(RSP7004 rSP7004) {
		RSP7004 = rSP7004;
	}
	
}
