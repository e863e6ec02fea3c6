/*
 * Holds one Req6025 payload as a ReqBody; the accessors pass the reference through unchanged.
 */
package com.melmerio.busticketsale.bean.req.req6025;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req6025 REQ6025;

	public Req6025 getREQ6025() {
		return REQ6025;
	}

	public void setREQ6025(Req6025 req6025) {
		REQ6025 = req6025;
	}
}
