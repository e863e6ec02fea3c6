/*
 * Pairs a ResHead header with this package's Body as the HEAD and BODY parts.
 */
package com.melmerio.busticketsale.bean.res.res6003;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean{
	/**
	 * Both fields are public, so callers can set them without going through the setters.
	 */
	public ResHead HEAD;
	public Body BODY;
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
