/*
 * Wraps one Req4020 in a ReqBody subtype; the field stays null until setREQ4020 is called.
 */
package com.melmerio.busticketsale.bean.req.req4020;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req4020 REQ4020;

	public Req4020 getREQ4020() {
		return REQ4020;
	}

	public void setREQ4020(Req4020 REQ4020) {
		this.REQ4020 = REQ4020;
	}
}
