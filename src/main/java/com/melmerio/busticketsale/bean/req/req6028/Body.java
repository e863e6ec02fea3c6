/*
 * Wraps one Req6028 payload in a ReqBody; the field stays null until the setter runs.
 */
package com.melmerio.busticketsale.bean.req.req6028;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req6028 REQ6028;

	public Req6028 getREQ6028() {
		return REQ6028;
	}

	public void setREQ6028(Req6028 rEQ6028) {
		REQ6028 = rEQ6028;
	}
	
}
