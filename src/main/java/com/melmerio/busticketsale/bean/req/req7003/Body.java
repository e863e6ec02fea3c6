/*
 * Wraps one Req7003 payload in a ReqBody through a single getter and setter.
 */
package com.melmerio.busticketsale.bean.req.req7003;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req7003 REQ7003;

	public Req7003 getREQ7003() {
		return REQ7003;
	}

	public void setREQ7003(Req7003 rEQ7003) {
		REQ7003 = rEQ7003;
	}
	
}
