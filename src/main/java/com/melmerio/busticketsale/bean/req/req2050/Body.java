/*
 * Holds one Req2050 payload in a ReqBody subclass, stored and returned unchanged by its accessors.
 */
package com.melmerio.busticketsale.bean.req.req2050;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {

	private Req2050 REQ2050;

	public Req2050 getREQ2050() {
		return REQ2050;
	}

	public void setREQ2050(Req2050 REQ2050) {
		this.REQ2050 = REQ2050;
	}

}
