/*
 * Wraps a single Req2011 as a ReqBody; the field stays null until setREQ2011 is called.
 */
package com.melmerio.busticketsale.bean.req.req2011;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req2011 REQ2011;

	public Req2011 getREQ2011() {
		return REQ2011;
	}

	public void setREQ2011(Req2011 rEQ2011) {
		REQ2011 = rEQ2011;
	}
	
}
