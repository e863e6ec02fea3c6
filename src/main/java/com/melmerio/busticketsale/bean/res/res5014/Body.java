/*
 * Wraps the single RSP5014 payload so this package's Root can carry it as BODY.
 */
package com.melmerio.busticketsale.bean.res.res5014;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP5014 RSP5014;

	public RSP5014 getRSP5014() {
		return RSP5014;
	}

	public void setRSP5014(RSP5014 rsP5014) {
		RSP5014 = rsP5014;
	}
	
	
}
