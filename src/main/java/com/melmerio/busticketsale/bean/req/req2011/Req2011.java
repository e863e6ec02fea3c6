/*
 * Carries one String, OrderNo, for a request; it stays null until setOrderNo is called.
 */
package com.melmerio.busticketsale.bean.req.req2011;

import com.melmerio.busticketsale.bean.Bean;

public class Req2011 extends Bean{
	private String OrderNo;

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	
}
