/*
 * Top-level 6013 response: the ResHead plus the Body holding RSP6013; the public fields can also
 * be read or set directly.
 */
package com.melmerio.busticketsale.bean.res.res6013;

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
