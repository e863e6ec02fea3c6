/*
 * Carries one SubmitResults string as this response's payload; the value is stored and returned
 * exactly as set, with no parsing or checks.
 */
package com.melmerio.busticketsale.bean.res.res6026;

import com.melmerio.busticketsale.bean.Bean;

public class RSP6026 extends Bean{
	private String SubmitResults;

	public String getSubmitResults() {
		return SubmitResults;
	}

	public void setSubmitResults(String submitResults) {
		SubmitResults = submitResults;
	}
	
	
}
