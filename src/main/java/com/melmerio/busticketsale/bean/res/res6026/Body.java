/*
 * Holds the one RSP6026 payload of a response body, read and replaced through a single getter and
 * setter.
 */
package com.melmerio.busticketsale.bean.res.res6026;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP6026 RSP6026;
	public RSP6026 getRSP6026() {
		return RSP6026;
	}

	public void setRSP6026(RSP6026 rSP6026) {
		RSP6026 = rSP6026;
	}
	
}
