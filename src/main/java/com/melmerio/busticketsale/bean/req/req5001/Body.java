/*
 * Wraps one Req5001 in a ReqBody subtype; the field stays null until setREQ5001 is called.
 */
package com.melmerio.busticketsale.bean.req.req5001;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {

	private Req5001 REQ5001;

	public Req5001 getREQ5001() {
		return REQ5001;
	}

	public void setREQ5001(Req5001 REQ5001) {
		this.REQ5001 = REQ5001;
	}
}
