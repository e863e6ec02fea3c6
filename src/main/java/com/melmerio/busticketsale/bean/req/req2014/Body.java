/*
 * Wraps a single Req2014 as a ReqBody; the field stays null until setREQ2014 is called.
 */
package com.melmerio.busticketsale.bean.req.req2014;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req2014 REQ2014;

	public Req2014 getREQ2014() {
		return REQ2014;
	}

	public void setREQ2014(Req2014 rEQ2014) {
		REQ2014 = rEQ2014;
	}
	
}
