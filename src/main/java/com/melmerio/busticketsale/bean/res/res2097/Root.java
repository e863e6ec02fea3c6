/*
 * Top level of a 2097 response, combining the shared ResHead with this package's Body; both start
 * null.
 */
package com.melmerio.busticketsale.bean.res.res2097;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean {
	private ResHead HEAD;
	private Body BODY;
	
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
