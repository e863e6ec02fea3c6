/*
 * Pairs a ResHead with the 2006 Body as the top of the response; unlike the 2005 and 2007 roots,
 * both fields are private.
 */
package com.melmerio.busticketsale.bean.res.res2006;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root  extends Bean {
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
