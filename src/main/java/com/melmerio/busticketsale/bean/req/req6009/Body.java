/*
 * Request body that carries one Req6009 payload, stored in the REQ6009 field.
 */
package com.melmerio.busticketsale.bean.req.req6009;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req6009 REQ6009;

	public Req6009 getREQ6009() {
		return REQ6009;
	}

	public void setREQ6009(Req6009 rEQ6009) {
		REQ6009 = rEQ6009;
	}
	
}
