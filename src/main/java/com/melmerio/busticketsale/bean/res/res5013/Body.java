/*
 * Wraps one RSP5013; the field shares its type's name, and in expressions that name means the
 * field.
 */
package com.melmerio.busticketsale.bean.res.res5013;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP5013 RSP5013;

	public RSP5013 getRSP5013() {
		return RSP5013;
	}

	public void setRSP5013(RSP5013 rsP5013) {
		RSP5013 = rsP5013;
	}
	
}
