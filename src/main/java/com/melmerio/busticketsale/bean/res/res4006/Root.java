/*
 * Top-level response object pairing a ResHead in HEAD with the res4006 Body in BODY; both stay
 * null until their setters run.
 */
package com.melmerio.busticketsale.bean.res.res4006;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

/**
 * @func 查询可用优惠券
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
