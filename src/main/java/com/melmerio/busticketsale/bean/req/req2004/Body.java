/*
 * Wraps one Req2004 as a request body, null until setREQ2004 stores it.
 */
package com.melmerio.busticketsale.bean.req.req2004;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req2004 REQ2004;
	
	public Req2004 getREQ2004() {
		return REQ2004;
	}
	/**
	 * @param 设置 rEQ2004
	 */
	
		    
	public void setREQ2004(Req2004 rEQ2004) {
		REQ2004 = rEQ2004;
	}
}
