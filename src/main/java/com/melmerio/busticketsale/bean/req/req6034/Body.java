/*
 * Wraps one Req6034 payload in a ReqBody through a single getter and setter.
 */
package com.melmerio.busticketsale.bean.req.req6034;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req6034 REQ6034;

	public Req6034 getREQ6034() {
		return REQ6034;
	}

	public void setREQ6034(Req6034 rEQ6034) {
		REQ6034 = rEQ6034;
	}
	
}
