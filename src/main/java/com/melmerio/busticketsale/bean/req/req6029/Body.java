/*
 * Wraps one Req6029 payload in a ReqBody, with a plain getter and setter for it.
 */
package com.melmerio.busticketsale.bean.req.req6029;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req6029 REQ6029;

	public Req6029 getREQ6029() {
		return REQ6029;
	}

	public void setREQ6029(Req6029 rEQ6029) {
		REQ6029 = rEQ6029;
	}
}
