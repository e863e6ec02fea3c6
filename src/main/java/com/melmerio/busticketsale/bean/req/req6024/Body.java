/*
 * Holds one Req6024 payload as a ReqBody; the accessors pass the reference through unchanged.
 */
package com.melmerio.busticketsale.bean.req.req6024;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req6024 REQ6024;

	public Req6024 getREQ6024() {
		return REQ6024;
	}

	public void setREQ6024(Req6024 req6024) {
		REQ6024 = req6024;
	}
}
