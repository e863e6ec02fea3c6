/*
 * Wraps one Req5002 in a ReqBody subtype; the field stays null until setREQ5002 is called.
 */
package com.melmerio.busticketsale.bean.req.req5002;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{

	private Req5002 REQ5002;

	public Req5002 getREQ5002() {
		return REQ5002;
	}

	public void setREQ5002(Req5002 REQ5002) {
		this.REQ5002 = REQ5002;
	}
}
