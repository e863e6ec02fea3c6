/*
 * Wraps one Req7005 payload in a ReqBody with a plain getter and setter.
 */
package com.melmerio.busticketsale.bean.req.req7005;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req7005 REQ7005;

	public Req7005 getREQ7005() {
		return REQ7005;
	}

	public void setREQ7005(Req7005 rEQ7005) {
		REQ7005 = rEQ7005;
	}
	
}
