/*
 * Carries a single order number string, which is stored and returned exactly as given.
 */
package com.melmerio.busticketsale.bean.req.req5004;

import com.melmerio.busticketsale.bean.Bean;

public class Req5004 extends Bean{
	private String RentOrderNo;                  //订单号
	public String getRentOrderNo() {
		return RentOrderNo;
	}
	public void setRentOrderNo(String rentOrderNo) {
		RentOrderNo = rentOrderNo;
	}
	
}
