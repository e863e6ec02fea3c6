/*
 * Wraps one Req2008 refund request as a body, null until setREQ2008 stores it.
 */
package com.melmerio.busticketsale.bean.req.req2008;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req2008 REQ2008;

	public Req2008 getREQ2008() {
		return REQ2008;
	}
	/**
	 * @param 设置 REQ2008
	 */
	
		    
	public void setREQ2008(Req2008 rEQ2008) {
		REQ2008 = rEQ2008;
	}
}
