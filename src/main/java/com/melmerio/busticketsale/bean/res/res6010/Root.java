/*
 * Top-level object of the 6010 response: the shared ResHead plus the Body that nests the RSP6010
 * payload, so a reader goes Root, then Body, then RSP6010.
 */
package com.melmerio.busticketsale.bean.res.res6010;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean {

	private static final long serialVersionUID = -3292301051471337413L;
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
