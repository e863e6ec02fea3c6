/*
 * Carries one String, VoucherNo, for a request; it stays null until setVoucherNo is called.
 */
package com.melmerio.busticketsale.bean.req.req2017;

import com.melmerio.busticketsale.bean.Bean;

public class Req2017 extends Bean{
	private String VoucherNo;

	public String getVoucherNo() {
		return VoucherNo;
	}

	public void setVoucherNo(String voucherNo) {
		VoucherNo = voucherNo;
	}
	
}
