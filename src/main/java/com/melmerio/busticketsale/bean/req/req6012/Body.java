/*
 * Request body that carries one Req6012 payload, stored in the REQ6012 field.
 */
package com.melmerio.busticketsale.bean.req.req6012;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req6012 REQ6012;

	public Req6012 getREQ6012() {
		return REQ6012;
	}

	public void setREQ6012(Req6012 rEQ6012) {
		REQ6012 = rEQ6012;
	}
	
}
