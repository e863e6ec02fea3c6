/*
 * Wraps one RSP2008 payload; getRSP2008 returns null until setRSP2008 has stored one.
 */
package com.melmerio.busticketsale.bean.res.res2008;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP2008 RSP2008;

	public RSP2008 getRSP2008() {
		return RSP2008;
	}

	public void setRSP2008(RSP2008 rSP2008) {
		RSP2008 = rSP2008;
	}
	
}
