/*
 * Wraps a single Req2013 as a ReqBody; the field stays null until setREQ2013 is called.
 */
package com.melmerio.busticketsale.bean.req.req2013;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req2013 REQ2013;

	public Req2013 getREQ2013() {
		return REQ2013;
	}

	public void setREQ2013(Req2013 rEQ2013) {
		REQ2013 = rEQ2013;
	}
	
}
