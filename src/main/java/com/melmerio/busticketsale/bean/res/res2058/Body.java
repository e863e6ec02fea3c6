/*
 * Wraps the RSP2058 payload under BODY; the setter assigns through this because its parameter
 * shadows the field.
 */
package com.melmerio.busticketsale.bean.res.res2058;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP2058 RSP2058;

	public RSP2058 getRSP2058() {
		return RSP2058;
	}

	public void setRSP2058(RSP2058 RSP2058) {
		this.RSP2058 = RSP2058;
	}
	
	
	
}
