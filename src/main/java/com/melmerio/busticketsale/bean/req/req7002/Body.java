/*
 * Wraps one Req7002 payload in a ReqBody through a single accessor pair.
 */
package com.melmerio.busticketsale.bean.req.req7002;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req7002 REQ7002;

	public Req7002 getREQ7002() {
		return REQ7002;
	}

	public void setREQ7002(Req7002 rEQ7002) {
		REQ7002 = rEQ7002;
	}
	
}
