/*
 * Top level of a 2013 response: a shared ResHead plus a Body whose RSP2013 holds the payload, both
 * null until set.
 */
package com.melmerio.busticketsale.bean.res.res2013;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean{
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
