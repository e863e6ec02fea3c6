/*
 * Request body that carries one Req6004 payload, stored in the REQ6004 field.
 */
package com.melmerio.busticketsale.bean.req.req6004;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req6004 REQ6004;

	public Req6004 getREQ6004() {
		return REQ6004;
	}

	public void setREQ6004(Req6004 rEQ6004) {
		REQ6004 = rEQ6004;
	}
	
}
