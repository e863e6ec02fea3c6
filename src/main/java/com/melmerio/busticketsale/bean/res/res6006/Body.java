/*
 * Wraps one RSP6006 statistics payload as the BODY content that Root holds beside a ResHead.
 */
package com.melmerio.busticketsale.bean.res.res6006;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
	
	private static final long serialVersionUID = -5649737632474990707L;
	
	private RSP6006 RSP6006;

	public RSP6006 getRSP6006() {
		return RSP6006;
	}

	public void setRSP6006(RSP6006 rSP6006) {
		RSP6006 = rSP6006;
	}

	

}
