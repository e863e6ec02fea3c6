/*
 * Pairs a ResHead header with this package's Body, which carries the RSP6006 statistics payload.
 * Both fields are private and stay null until their setters are called.
 */
package com.melmerio.busticketsale.bean.res.res6006;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean {

	private static final long serialVersionUID = -1881174693014055414L;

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
