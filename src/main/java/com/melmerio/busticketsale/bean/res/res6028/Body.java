/*
 * Holds the single RSP6028 payload of the body, stored and returned by reference without copying.
 */
package com.melmerio.busticketsale.bean.res.res6028;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP6028 RSP6028;
	public RSP6028 getRSP6028() {
		return RSP6028;
	}

	public void setRSP6028(RSP6028 rsp6028) {
		RSP6028 = rsp6028;
	}
	
}
