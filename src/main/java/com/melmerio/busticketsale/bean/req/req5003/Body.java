/*
 * Wraps one Req5003 in a ReqBody subtype; the field stays null until setREQ5003 is called.
 */
package com.melmerio.busticketsale.bean.req.req5003;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{

	private Req5003 REQ5003;

	public Req5003 getREQ5003() {
		return REQ5003;
	}

	public void setREQ5003(Req5003 REQ5003) {
		this.REQ5003 = REQ5003;
	}
}
