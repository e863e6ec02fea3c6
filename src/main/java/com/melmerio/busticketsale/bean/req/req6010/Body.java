/*
 * Request body that carries one Req6010 payload, stored in the REQ6010 field.
 */
package com.melmerio.busticketsale.bean.req.req6010;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req6010 REQ6010;

	public Req6010 getREQ6010() {
		return REQ6010;
	}

	public void setREQ6010(Req6010 rEQ6010) {
		REQ6010 = rEQ6010;
	}
	
}
