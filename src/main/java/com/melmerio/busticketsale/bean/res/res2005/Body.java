/*
 * Wraps one RSP2005 payload in a public field with accessors, forming the body of the 2005
 * response.
 */
package com.melmerio.busticketsale.bean.res.res2005;

import com.melmerio.busticketsale.bean.Bean;

public class Body  extends Bean {

	public RSP2005 RSP2005;

	public RSP2005 getRSP2005() {
		return RSP2005;
	}

	public void setRSP2005(RSP2005 rSP2005) {
		RSP2005 = rSP2005;
	}
}
