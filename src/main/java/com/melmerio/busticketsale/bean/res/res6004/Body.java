/*
 * Wraps one RSP6004 payload as the BODY content, and the field stays null until setRSP6004 is
 * called.
 */
package com.melmerio.busticketsale.bean.res.res6004;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
	
	private RSP6004 RSP6004;
	public RSP6004 getRSP6004() {
		return RSP6004;
	}
	public void setRSP6004(RSP6004 rSP6004) {
		RSP6004 = rSP6004;
	}
	
	
}
