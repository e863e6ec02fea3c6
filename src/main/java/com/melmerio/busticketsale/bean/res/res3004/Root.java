/*
 * Top level of a 3004 response; its body type is imported from the res9999 package, so this
 * response reuses that Body instead of defining its own.
 */
package com.melmerio.busticketsale.bean.res.res3004;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;
import com.melmerio.busticketsale.bean.res.res9999.Body;

public class Root extends Bean {
	private ResHead HEAD;
	private Body BODY;
	
	public ResHead getHEAD() {
		return HEAD;
	}

	public void setHEAD(ResHead hEAD) {
		HEAD = hEAD;
	}

	public Body getBODY() {
		return BODY;
	}

	public void setBODY(Body bODY) {
		BODY = bODY;
	}
}
