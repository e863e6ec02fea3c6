/*
 * Pairs a ResHead header with this package's Body, which carries the RSP6009 print result. HEAD
 * and BODY are private and stay null until their setters are called.
 */
package com.melmerio.busticketsale.bean.res.res6009;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean{
	
	private static final long serialVersionUID = 4613778878565340923L;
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
