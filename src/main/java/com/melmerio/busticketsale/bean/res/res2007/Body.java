/*
 * Exposes one RSP2007 payload through a public field and accessors for the 2007 response body.
 */
package com.melmerio.busticketsale.bean.res.res2007;

import com.melmerio.busticketsale.bean.Bean;

public class Body    extends Bean{
	public RSP2007 RSP2007;

	public RSP2007 getRSP2007() {
		return RSP2007;
	}

	public void setRSP2007(RSP2007 rSP2007) {
		RSP2007 = rSP2007;
	}
}
