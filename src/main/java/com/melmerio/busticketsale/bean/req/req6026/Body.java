/*
 * Holds one Req6026 payload as a ReqBody; the accessors pass the reference through unchanged.
 */
package com.melmerio.busticketsale.bean.req.req6026;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req6026 REQ6026;

	public Req6026 getREQ6026() {
		return REQ6026;
	}

	public void setREQ6026(Req6026 req6026) {
		REQ6026 = req6026;
	}
}
