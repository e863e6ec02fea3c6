/*
 * Request body that carries one Req6005 payload, stored in the REQ6005 field.
 */
package com.melmerio.busticketsale.bean.req.req6005;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req6005 REQ6005;

	public Req6005 getREQ6004() {
		return REQ6005;
	}

	public void setREQ6005(Req6005 rEQ6005) {
		REQ6005 = rEQ6005;
	}
	
}
