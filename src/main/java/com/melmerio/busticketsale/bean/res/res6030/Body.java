/*
 * Holds the single RSP6030 payload, stored and returned by reference without copying.
 */
package com.melmerio.busticketsale.bean.res.res6030;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP6030 RSP6030;

	public RSP6030 getRSP6030() {
		return RSP6030;
	}

	public void setRSP6030(RSP6030 rsp6030) {
		RSP6030 = rsp6030;
	}
	
}
