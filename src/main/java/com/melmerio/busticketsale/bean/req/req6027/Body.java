/*
 * Wraps one Req6027 payload inside a ReqBody, exposed through a single getter and setter pair.
 */
package com.melmerio.busticketsale.bean.req.req6027;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req6027 REQ6027;

	public Req6027 getREQ6027() {
		return REQ6027;
	}

	public void setREQ6027(Req6027 rEQ6027) {
		REQ6027 = rEQ6027;
	}
	
}
