/*
 * Carries one Req2003 as the static route query request body, stored and returned unchanged
 * through its getter and setter.
 */
package com.melmerio.busticketsale.bean.req.req2003;

import com.melmerio.busticketsale.bean.req.ReqBody;

/**
 * 静态线路查询  请求body
 */
public class Body extends ReqBody{
	private Req2003 REQ2003;

	public Req2003 getREQ2003() {
		return REQ2003;
	}
    /**
	 * @param 设置 REQ2003
	 */
	
		    
	public void setREQ2003(Req2003 rEQ2003) {
		REQ2003 = rEQ2003;
	}
}
