/*
 * Carries one result string with no default, so it reads null until setSubmitRes is called.
 */
package com.melmerio.busticketsale.bean.res.res2097;

import com.melmerio.busticketsale.bean.Bean;

public class RSP2097 extends Bean {
	private String SubmitRes;

	public String getSubmitRes() {
		return SubmitRes;
	}

	public void setSubmitRes(String submitRes) {
		SubmitRes = submitRes;
	}
}
