/*
 * Top-level envelope of a 6001 response, pairing the shared ResHead header with the 6001 Body;
 * both fields are public and start null.
 */
package com.melmerio.busticketsale.bean.res.res6001;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean {

	public ResHead HEAD;

	public Body BODY;

	public ResHead getHEAD() {
		return HEAD;
	}

	public void setHEAD(ResHead HEAD) {
		this.HEAD = HEAD;
	}

	public Body getBODY() {
		return BODY;
	}

	public void setBODY(Body BODY) {
		this.BODY = BODY;
	}
}
