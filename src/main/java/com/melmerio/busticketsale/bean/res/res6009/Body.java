/*
 * Wraps one RSP6009 print-result payload as the BODY content that Root pairs with a ResHead
 * header.
 */
package com.melmerio.busticketsale.bean.res.res6009;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
	
	private static final long serialVersionUID = -4500127004900550810L;
	
	private RSP6009 RSP6009;

	public RSP6009 getRSP6009() {
		return RSP6009;
	}

	public void setRSP6009(RSP6009 rSP6009) {
		RSP6009 = rSP6009;
	}

	

}
