/*
 * Pairs a ResHead with the 2007 Body as the top of the response, through public fields that the
 * accessors also expose.
 */
package com.melmerio.busticketsale.bean.res.res2007;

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
