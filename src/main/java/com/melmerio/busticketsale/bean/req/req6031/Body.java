/*
 * Wraps one Req6031 payload in a ReqBody, read and replaced through one accessor pair.
 */
package com.melmerio.busticketsale.bean.req.req6031;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req6031 REQ6031;

	public Req6031 getREQ6031() {
		return REQ6031;
	}

	public void setREQ6031(Req6031 rEQ6031) {
		REQ6031 = rEQ6031;
	}
	
}
