/*
 * Request body that carries one Req6006 payload, stored in the REQ6006 field.
 */
package com.melmerio.busticketsale.bean.req.req6006;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req6006 REQ6006;

	public Req6006 getREQ6006() {
		return REQ6006;
	}

	public void setREQ6006(Req6006 rEQ6006) {
		REQ6006 = rEQ6006;
	}
	
}
