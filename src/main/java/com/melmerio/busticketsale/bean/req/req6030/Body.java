/*
 * Wraps one Req6030 payload in a ReqBody through a single getter and setter pair.
 */
package com.melmerio.busticketsale.bean.req.req6030;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req6030 REQ6030;

	public Req6030 getREQ6030() {
		return REQ6030;
	}

	public void setREQ6030(Req6030 rEQ6030) {
		REQ6030 = rEQ6030;
	}
}
