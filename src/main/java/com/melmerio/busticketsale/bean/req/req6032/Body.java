/*
 * Wraps one Req6032 payload in a ReqBody with a plain getter and setter.
 */
package com.melmerio.busticketsale.bean.req.req6032;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
	private Req6032 REQ6032;

	public Req6032 getREQ6032() {
		return REQ6032;
	}

	public void setREQ6032(Req6032 rEQ6032) {
		REQ6032 = rEQ6032;
	}
}
