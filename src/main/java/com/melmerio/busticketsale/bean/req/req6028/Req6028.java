/*
 * Carries one submit identifier string on top of Bean, stored and returned exactly as given.
 */
package com.melmerio.busticketsale.bean.req.req6028;

import com.melmerio.busticketsale.bean.Bean;

public class Req6028 extends Bean {
	private String SubmitId;

	public String getSubmitId() {
		return SubmitId;
	}

	public void setSubmitId(String submitId) {
		SubmitId = submitId;
	}
	
}
