/*
 * Wraps one Req6033 payload in a ReqBody, exposed through a single accessor pair.
 */
package com.melmerio.busticketsale.bean.req.req6033;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req6033 REQ6033;

	public Req6033 getREQ6033() {
		return REQ6033;
	}
	public void setREQ6033(Req6033 rEQ6033) {
		REQ6033 = rEQ6033;
	}
}
