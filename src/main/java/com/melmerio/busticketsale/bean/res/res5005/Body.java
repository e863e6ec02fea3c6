/*
 * Wraps the single RSP5005 payload so this package's Root can carry it as BODY.
 */
package com.melmerio.busticketsale.bean.res.res5005;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	
	private RSP5005 RSP5005;

	public RSP5005 getRSP5005() {
		return RSP5005;
	}

	public void setRSP5005(RSP5005 rsP5005) {
		RSP5005 = rsP5005;
	}
		

}
