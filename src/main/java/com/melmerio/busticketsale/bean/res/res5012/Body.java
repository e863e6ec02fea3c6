/*
 * Wraps the single RSP5012 payload so this package's Root can carry it as BODY.
 */
package com.melmerio.busticketsale.bean.res.res5012;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP5012 RSP5012;

	public RSP5012 getRSP5012() {
		return RSP5012;
	}

	public void setRSP5012(RSP5012 rsP5012) {
		RSP5012 = rsP5012;
	}
	
	
}
