/*
 * Holds the one RSP6027 payload; the lower-case setter parameter keeps the assignment aimed at the
 * same-named field.
 */
package com.melmerio.busticketsale.bean.res.res6027;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP6027 RSP6027;

	public RSP6027 getRSP6027() {
		return RSP6027;
	}

	public void setRSP6027(RSP6027 rSP6027) {
		RSP6027 = rSP6027;
	}
	
}
