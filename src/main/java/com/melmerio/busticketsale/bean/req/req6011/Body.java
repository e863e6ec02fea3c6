/*
 * Request body that carries one Req6011 payload, stored in the REQ6011 field.
 */
package com.melmerio.busticketsale.bean.req.req6011;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req6011 REQ6011;

	public Req6011 getREQ6011() {
		return REQ6011;
	}

	public void setREQ6011(Req6011 rEQ6011) {
		REQ6011 = rEQ6011;
	}
	
}
