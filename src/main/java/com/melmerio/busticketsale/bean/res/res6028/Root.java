/*
 * Top-level response joining the shared ResHead with this package's Body; because each numbered
 * package has its own Body, this resolves to the 6028 one.
 */
package com.melmerio.busticketsale.bean.res.res6028;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean{
	private ResHead HEAD;
	private Body BODY ;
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
