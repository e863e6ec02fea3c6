/*
 * Top-level response object pairing a ResHead in HEAD with a Body in BODY; both stay null until
 * their setters run.
 */
package com.melmerio.busticketsale.bean.res.res4005;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

/**
 * @func 查询优惠券
 */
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
