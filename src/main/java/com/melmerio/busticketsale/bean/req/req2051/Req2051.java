/*
 * Carries a bus service number, a departure time, boarding and alighting point numbers and ticket
 * voucher numbers, all as strings with plain accessors.
 */
package com.melmerio.busticketsale.bean.req.req2051;

import com.melmerio.busticketsale.bean.Bean;

public class Req2051 extends Bean {

	private String BusNo;//班次编号
	private String DepartDate;//发车时间
	private String OnSiteNo;//上车点编号
	private String OffSiteNo;//下车点编号
	/**
	 * The voucher numbers are held as a single String, which this class neither splits nor
	 * validates.
	 */
	private String VoucherNoArr;//乘车券号

	/**
	 * These voucher accessors come first in the class but behave like the rest, storing and
	 * returning the value unchanged.
	 */
	public String getVoucherNoArr() {
		return VoucherNoArr;
	}

	public void setVoucherNoArr(String voucherNoArr) {
		VoucherNoArr = voucherNoArr;
	}

	public String getBusNo() {
		return BusNo;
	}

	public void setBusNo(String busNo) {
		BusNo = busNo;
	}

	public String getDepartDate() {
		return DepartDate;
	}

	public void setDepartDate(String departDate) {
		DepartDate = departDate;
	}

	public String getOnSiteNo() {
		return OnSiteNo;
	}

	public void setOnSiteNo(String onSiteNo) {
		OnSiteNo = onSiteNo;
	}

	public String getOffSiteNo() {
		return OffSiteNo;
	}

	public void setOffSiteNo(String offSiteNo) {
		OffSiteNo = offSiteNo;
	}
}
