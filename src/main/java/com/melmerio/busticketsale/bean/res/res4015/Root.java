/*
 * Top-level response object pairing a ResHead in HEAD with the res4015 Body in BODY; both stay
 * null until their setters run.
 */
package com.melmerio.busticketsale.bean.res.res4015;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

/**
 * @func 个人中心初始化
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
