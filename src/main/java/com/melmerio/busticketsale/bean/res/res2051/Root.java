/*
 * Top-level RSP2051 response pairing a ResHead with a Body; the fields are public, so they can be
 * set directly or through the setters.
 */
package com.melmerio.busticketsale.bean.res.res2051;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean{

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
