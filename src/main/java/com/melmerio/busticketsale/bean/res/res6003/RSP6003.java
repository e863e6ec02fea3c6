/*
 * Holds a ticket-verification result as three strings: a return code, a description and a ticket
 * number. None has a default, so each reads as null until its setter runs.
 */
package com.melmerio.busticketsale.bean.res.res6003;

import com.melmerio.busticketsale.bean.Bean;

public class RSP6003 extends Bean {

	/// <summary>
    /// 验票返回码
    /// </summary>
    private String VerifyTicketRes;
	public String getVerifyTicketRes() {
		return VerifyTicketRes;
	}

	public void setVerifyTicketRes(String verifyTicketRes) {
		VerifyTicketRes = verifyTicketRes;
	}

	/**
	 * VerifyDesc and TicketNo are declared after these accessors, which does not change what the
	 * accessors return.
	 */
	public String getVerifyDesc() {
		return VerifyDesc;
	}

	public void setVerifyDesc(String verifyDesc) {
		VerifyDesc = verifyDesc;
	}

	public String getTicketNo() {
		return TicketNo;
	}

	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}

	/// <summary>
    /// 验票返回说明
    /// </summary>
    private String VerifyDesc;
    
    /// <summary>
    /// 票号
    /// </summary>
    private String TicketNo;

}
