/*
 * Holds one RSP7006 payload, reached from Root via getBODY().getRSP7006(); it stays null until
 * set.
 */
package com.melmerio.busticketsale.bean.res.res7006;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP7006 RSP7006;

	public RSP7006 getRSP7006() {
		return RSP7006;
	}

	public void setRSP7006(RSP7006 rSP7006) {
		RSP7006 = rSP7006;
	}
	
}
