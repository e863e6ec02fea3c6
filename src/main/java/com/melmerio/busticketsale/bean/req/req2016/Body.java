/*
 * Wraps a single Req2016 as a ReqBody; the field stays null until setREQ2016 is called.
 */
package com.melmerio.busticketsale.bean.req.req2016;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req2016 REQ2016;

	public Req2016 getREQ2016() {
		return REQ2016;
	}

	public void setREQ2016(Req2016 rEQ2016) {
		REQ2016 = rEQ2016;
	}
	
}
