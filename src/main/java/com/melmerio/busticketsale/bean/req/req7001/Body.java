/*
 * Wraps one Req7001 payload in a ReqBody, with a plain getter and setter.
 */
package com.melmerio.busticketsale.bean.req.req7001;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req7001 REQ7001;

	public Req7001 getREQ7001() {
		return REQ7001;
	}

	public void setREQ7001(Req7001 rEQ7001) {
		REQ7001 = rEQ7001;
	}
	
}
