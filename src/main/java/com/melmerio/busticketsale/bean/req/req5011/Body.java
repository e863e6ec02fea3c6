/*
 * Wraps one Req5011 in a ReqBody subtype; the field stays null until setREQ5011 is called.
 */
package com.melmerio.busticketsale.bean.req.req5011;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {

	private Req5011 REQ5011;

	public Req5011 getREQ5011() {
		return REQ5011;
	}

	public void setREQ5011(Req5011 REQ5011) {
		this.REQ5011 = REQ5011;
	}
}
