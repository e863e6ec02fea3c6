/*
 * Top of the res2022 object tree: a ResHead plus a Body, which wraps RSP2022; both fields start
 * null.
 */
package com.melmerio.busticketsale.bean.res.res2022;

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
