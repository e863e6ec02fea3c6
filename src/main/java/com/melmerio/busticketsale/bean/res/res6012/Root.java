/*
 * Top-level 6012 response pairing the shared ResHead with the Body that holds RSP6012; both fields
 * are public as well as exposed through accessors.
 */
package com.melmerio.busticketsale.bean.res.res6012;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root  extends Bean {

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
