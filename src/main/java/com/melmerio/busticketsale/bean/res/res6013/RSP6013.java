/*
 * Holds the 6013 payload as two strings, VerifyTicketRes and VerifyDesc, stored as given with no
 * parsing or validation; both stay null until set.
 */
package com.melmerio.busticketsale.bean.res.res6013;

import com.melmerio.busticketsale.bean.Bean;

public class RSP6013 extends Bean{
	private String VerifyTicketRes;
	private String VerifyDesc;

	public String getVerifyTicketRes() {
		return VerifyTicketRes;
	}

	public void setVerifyTicketRes(String verifyTicketRes) {
		VerifyTicketRes = verifyTicketRes;
	}

	public String getVerifyDesc() {
		return VerifyDesc;
	}

	public void setVerifyDesc(String verifyDesc) {
		VerifyDesc = verifyDesc;
	}
}
