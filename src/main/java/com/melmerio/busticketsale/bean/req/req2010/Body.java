/*
 * Wraps a single Req2010 as a ReqBody; the field stays null until setREQ2010 is called.
 */
package com.melmerio.busticketsale.bean.req.req2010;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req2010 REQ2010;

	public Req2010 getREQ2010() {
		return REQ2010;
	}

	public void setREQ2010(Req2010 rEQ2010) {
		REQ2010 = rEQ2010;
	}
	
}
