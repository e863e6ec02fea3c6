/*
 * Top-level 2001 response that pairs the shared ResHead with the 2001-specific Body; both stay
 * null until their setters run.
 */
package com.melmerio.busticketsale.bean.res.res2001;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean
{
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
