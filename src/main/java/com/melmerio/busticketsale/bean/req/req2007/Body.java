/*
 * Wraps one Req2007 ticket collection request as a body, stored by reference and null until set.
 */
package com.melmerio.busticketsale.bean.req.req2007;

import com.melmerio.busticketsale.bean.req.ReqBody;

/**
 * 订单取票  2007请求body
 *
 */
public class Body extends ReqBody {

	private static final long serialVersionUID = 3276942223712574617L;
	private Req2007 REQ2007;
	public Req2007 getREQ2007() {
		return REQ2007;
	}
	public void setREQ2007(Req2007 rEQ2007) {
		REQ2007 = rEQ2007;
	}
}
