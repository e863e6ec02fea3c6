/*
 * Carries the RSP2051 result as a list of VerifyVoucher entries.
 */
package com.melmerio.busticketsale.bean.res.res2051;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP2051 extends Bean{

	/**
	 * Initialised empty, so the getter returns a non-null list unless a setter replaces it with
	 * null.
	 */
	private ArrayList<VerifyVoucher> VerifyVoucherList=new ArrayList<VerifyVoucher>();

	public ArrayList<VerifyVoucher> getVerifyVoucherList() {
		return VerifyVoucherList;
	}

	public void setVerifyVoucherList(ArrayList<VerifyVoucher> verifyVoucherList) {
		VerifyVoucherList = verifyVoucherList;
	}
	
}
