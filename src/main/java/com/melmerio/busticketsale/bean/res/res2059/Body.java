/*
 * Wraps the single RSP2059 payload that sits under the BODY of a 2059 response; the field is
 * public and also has a getter and setter.
 */
package com.melmerio.busticketsale.bean.res.res2059;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
	public RSP2059 RSP2059;

	public RSP2059 getRSP2059() {
		return RSP2059;
	}

	public void setRSP2059(RSP2059 rSP2059) {
		RSP2059 = rSP2059;
	}
	
}
