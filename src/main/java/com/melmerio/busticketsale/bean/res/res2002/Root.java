/*
 * Top-level 2002 response whose head is the shared ResHead, while its body is typed as the res9999
 * Body, so no 2002-specific body class is involved.
 */
package com.melmerio.busticketsale.bean.res.res2002;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean 
{
	private ResHead HEAD;
	private com.melmerio.busticketsale.bean.res.res9999.Body BODY;
	public ResHead getHEAD() {
		return HEAD;
	}
	public void setHEAD(ResHead hEAD) {
		HEAD = hEAD;
	}
	public com.melmerio.busticketsale.bean.res.res9999.Body getBODY() {
		return BODY;
	}
	public void setBODY(com.melmerio.busticketsale.bean.res.res9999.Body bODY) {
		BODY = bODY;
	}
	

}
