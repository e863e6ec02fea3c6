/*
 * Wraps one Req2009 request as a body, holding it by reference in one field.
 */
package com.melmerio.busticketsale.bean.req.req2009;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
	private Req2009 REQ2009;

	public Req2009 getREQ2009() {
		return REQ2009;
	}
	/**
	 * @param 设置 rEQ2009
	 */
	
		    
	public void setREQ2009(Req2009 rEQ2009) {
		REQ2009 = rEQ2009;
	}
	
}
