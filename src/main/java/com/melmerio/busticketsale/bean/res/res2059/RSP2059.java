/*
 * Holds one string that starts empty, so the getter returns "" rather than null until a setter
 * stores something else.
 */
package com.melmerio.busticketsale.bean.res.res2059;

import com.melmerio.busticketsale.bean.Bean;

public class RSP2059 extends Bean {
	private String ChargeJson = "";

	public String getChargeJson() {
		return ChargeJson;
	}

	public void setChargeJson(String chargeJson) {
		ChargeJson = chargeJson;
	}
}
