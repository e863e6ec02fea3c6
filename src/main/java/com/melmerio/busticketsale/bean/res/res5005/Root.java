/*
 * Top-level object for the 5005 response, pairing the shared ResHead with this package's own Body,
 * which holds RSP5005.
 */
package com.melmerio.busticketsale.bean.res.res5005;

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
