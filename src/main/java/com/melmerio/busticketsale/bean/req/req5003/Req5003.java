/*
 * Names an order by its number and carries a free-text cancellation reason. Both are strings that
 * the setters store without trimming or validation.
 */
package com.melmerio.busticketsale.bean.req.req5003;

import com.melmerio.busticketsale.bean.Bean;

public class Req5003 extends Bean{
	private String RentOrderNo;                     //订单号
	private String ReasonsForCancellation;          //取消原因
	public String getRentOrderNo() {
		return RentOrderNo;
	}
	public void setRentOrderNo(String rentOrderNo) {
		RentOrderNo = rentOrderNo;
	}
	public String getReasonsForCancellation() {
		return ReasonsForCancellation;
	}
	public void setReasonsForCancellation(String reasonsForCancellation) {
		ReasonsForCancellation = reasonsForCancellation;
	}
	
	
	
}
