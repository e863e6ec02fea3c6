/*
 * Wraps one Req2006 standard payment request as a body; the setter takes it by reference.
 */
package com.melmerio.busticketsale.bean.req.req2006;

import com.melmerio.busticketsale.bean.req.ReqBody;

/**
 * 标准支付  2006请求body
 *
 */
public class Body extends ReqBody {
	private static final long serialVersionUID = 7399402337038450712L;
	private Req2006 REQ2006;
	public Req2006 getREQ2006() {
		return REQ2006;
	}
	public void setREQ2006(Req2006 req2006) {
		REQ2006 = req2006;
	}
}
