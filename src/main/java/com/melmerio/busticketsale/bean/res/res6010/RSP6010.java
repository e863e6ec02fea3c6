/*
 * Holds the 6010 payload as two strings, SignRes and SignResDesc, each null until set and stored
 * as given with no parsing or checks.
 */
package com.melmerio.busticketsale.bean.res.res6010;

import com.melmerio.busticketsale.bean.Bean;

public class RSP6010 extends Bean {

	private static final long serialVersionUID = -6098292531340351828L;
	private String SignRes;
	private String SignResDesc;

	public String getSignRes() {
		return SignRes;
	}

	public void setSignRes(String signRes) {
		SignRes = signRes;
	}

	public String getSignResDesc() {
		return SignResDesc;
	}

	public void setSignResDesc(String signResDesc) {
		SignResDesc = signResDesc;
	}
}
