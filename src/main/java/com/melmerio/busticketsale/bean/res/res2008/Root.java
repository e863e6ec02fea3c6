/*
 * Pairs a ResHead with a Body; both start null, so getBODY().getRSP2008() throws
 * NullPointerException unless setBODY ran first.
 */
package com.melmerio.busticketsale.bean.res.res2008;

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
