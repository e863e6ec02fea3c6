/*
 * Request body that carries one Req6013 payload, stored in the REQ6013 field.
 */
package com.melmerio.busticketsale.bean.req.req6013;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req6013 REQ6013;

	public Req6013 getREQ6013() {
		return REQ6013;
	}

	public void setREQ6013(Req6013 rEQ6013) {
		REQ6013 = rEQ6013;
	}
	
}
