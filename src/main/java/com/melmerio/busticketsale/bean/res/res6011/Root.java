/*
 * Top-level 6011 response holding only a ResHead; unlike the other responses here it has no Body
 * at all.
 */
package com.melmerio.busticketsale.bean.res.res6011;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean{

	private ResHead HEAD;

	public ResHead getHEAD() {
		return HEAD;
	}

	public void setHEAD(ResHead hEAD) {
		HEAD = hEAD;
	}
}
