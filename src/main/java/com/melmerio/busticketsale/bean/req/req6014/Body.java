/*
 * Holds one Req6014 payload as a ReqBody; the accessors pass the reference through unchanged.
 */
package com.melmerio.busticketsale.bean.req.req6014;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req6014 REQ6014;

	public Req6014 getREQ6014() {
		return REQ6014;
	}

	public void setREQ6014(Req6014 req6014) {
		REQ6014 = req6014;
	}
}
