/*
 * Holds the single RSP6031 payload; the setter parameter's different case keeps the assignment on
 * the field.
 */
package com.melmerio.busticketsale.bean.res.res6031;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP6031 RSP6031;

	public RSP6031 getRSP6031() {
		return RSP6031;
	}

	public void setRSP6031(RSP6031 rSP6031) {
		RSP6031 = rSP6031;
	}
	
}
