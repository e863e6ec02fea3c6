/*
 * Wraps the single RSP5011 payload so this package's Root can carry it as BODY.
 */
package com.melmerio.busticketsale.bean.res.res5011;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP5011 RSP5011;

	public RSP5011 getRSP5011() {
		return RSP5011;
	}

	public void setRSP5011(RSP5011 rsP5011) {
		RSP5011 = rsP5011;
	}
	
	
}
