/*
 * Wraps a single Req2017 as a ReqBody; the field stays null until setREQ2017 is called.
 */
package com.melmerio.busticketsale.bean.req.req2017;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req2017 REQ2017;

	public Req2017 getREQ2017() {
		return REQ2017;
	}

	public void setREQ2017(Req2017 rEQ2017) {
		REQ2017 = rEQ2017;
	}
}
