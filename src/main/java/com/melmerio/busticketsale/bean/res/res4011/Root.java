/*
 * Top-level response pairing a ResHead in HEAD with a Body in BODY; both stay null until set.
 */
package com.melmerio.busticketsale.bean.res.res4011;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;
import com.melmerio.busticketsale.bean.res.res9999.Body;

public class Root extends Bean
{
	private ResHead HEAD;
	/**
	 * Typed by the Body imported from res9999, not by a res4011 one.
	 */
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
