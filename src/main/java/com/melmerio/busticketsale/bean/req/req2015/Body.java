/*
 * Wraps a single Req2015 as a ReqBody; the field stays null until setREQ2015 is called.
 */
package com.melmerio.busticketsale.bean.req.req2015;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req2015 REQ2015;

	public Req2015 getREQ2015() {
		return REQ2015;
	}

	public void setREQ2015(Req2015 rEQ2015) {
		REQ2015 = rEQ2015;
	}
	
}
