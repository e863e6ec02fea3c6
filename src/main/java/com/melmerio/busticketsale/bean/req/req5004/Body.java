/*
 * Wraps one Req5004 in a ReqBody subtype; the field stays null until setREQ5004 is called.
 */
package com.melmerio.busticketsale.bean.req.req5004;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req5004 REQ5004;

	public Req5004 getREQ5004() {
		return REQ5004;
	}

	public void setREQ5004(Req5004 REQ5004) {
		this.REQ5004 = REQ5004;
	}
}
