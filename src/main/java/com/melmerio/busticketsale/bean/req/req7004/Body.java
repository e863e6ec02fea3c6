/*
 * Wraps one Req7004 payload in a ReqBody, read and replaced through one accessor pair.
 */
package com.melmerio.busticketsale.bean.req.req7004;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req7004 REQ7004;

	public Req7004 getREQ7004() {
		return REQ7004;
	}

	public void setREQ7004(Req7004 rEQ7004) {
		REQ7004 = rEQ7004;
	}
	
}
