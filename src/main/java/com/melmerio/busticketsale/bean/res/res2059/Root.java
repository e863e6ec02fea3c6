/*
 * Top level of a 2059 response, pairing the shared ResHead with this package's Body; both start
 * null, and the fields are public as well as having accessors.
 */
package com.melmerio.busticketsale.bean.res.res2059;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean {
	public ResHead HEAD;
	public Body BODY;
	
	public ResHead getHEAD() {
		return HEAD;
	}

	public void setHEAD(ResHead hEAD) {
		HEAD = hEAD;
	}

	public Body getBODY() {
		return BODY;
	}

	public void setBODY(Body bODY) {
		BODY = bODY;
	}
}
