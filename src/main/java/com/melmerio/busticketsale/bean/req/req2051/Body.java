/*
 * Wraps one Req2051 payload in a ReqBody subclass; the accessors store and return that reference
 * as is.
 */
package com.melmerio.busticketsale.bean.req.req2051;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {

	private Req2051 REQ2051;

	public Req2051 getREQ2051() {
		return REQ2051;
	}

	public void setREQ2051(Req2051 REQ2051) {
		this.REQ2051 = REQ2051;
	}

}
