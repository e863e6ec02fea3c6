/*
 * Holds one Req6018 payload as a ReqBody; the accessors pass the reference through unchanged.
 */
package com.melmerio.busticketsale.bean.req.req6018;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req6018 REQ6018;

	public Req6018 getREQ6018() {
		return REQ6018;
	}

	public void setREQ6018(Req6018 req6018) {
		REQ6018 = req6018;
	}
}
