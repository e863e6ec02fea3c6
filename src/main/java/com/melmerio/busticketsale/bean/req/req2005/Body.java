/*
 * Wraps one Req2005 ticket booking request as a body, held by reference.
 */
package com.melmerio.busticketsale.bean.req.req2005;

import com.melmerio.busticketsale.bean.req.ReqBody;

/**
 * 票务预订 2005 请求bean body
 *
 */
public class Body extends ReqBody {

	/**
	 * Serialization version id; if instances are serialized through the parent, changing it stops
	 * older serialized data from loading.
	 */
	private static final long serialVersionUID = 1756699521432887858L;
	private Req2005 REQ2005;
	
	public Req2005 getREQ2005() {
		return REQ2005;
	}
	/**
	 * @param 设置 rEQ2005
	 */
	
		    
	public void setREQ2005(Req2005 rEQ2005) {
		REQ2005 = rEQ2005;
	}
}
