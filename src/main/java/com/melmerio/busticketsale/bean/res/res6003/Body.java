/*
 * Wraps a single RSP6003 payload so that a Root can hold it as its BODY part.
 */
package com.melmerio.busticketsale.bean.res.res6003;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

	/**
	 * The field is public and also has accessors, so both routes reach the same value.
	 */
	public RSP6003 RSP6003;

	public RSP6003 getRSP6003() {
		return RSP6003;
	}

	public void setRSP6003(RSP6003 rSP6003) {
		RSP6003 = rSP6003;
	}

	
    
}
