/*
 * Wraps one Req5005 in a ReqBody subtype; the field stays null until setREQ5005 is called.
 */
package com.melmerio.busticketsale.bean.req.req5005;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req5005 REQ5005;

	public Req5005 getREQ5005() {
		return REQ5005;
	}

	public void setREQ5005(Req5005 REQ5005) {
		this.REQ5005 = REQ5005;
	}
}
