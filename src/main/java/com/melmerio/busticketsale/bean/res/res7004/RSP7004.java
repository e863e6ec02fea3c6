/*
 * Models the payload of a 7004 response: order-level text fields plus a list of ProductTicketInfo
 * entries, nested under Root and Body.
 */
package com.melmerio.busticketsale.bean.res.res7004;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP7004 extends Bean {
	private String ProductTicketResult;
	/**
	 * A count kept as text; nothing here ties it to the size of the ProductTicketInfo list, so the
	 * two can disagree.
	 */
	private String ProductsTicketNum;
	private String OrderNo;
	private String OrderDateTime;
	private String CouponInfo;
	/**
	 * Starts empty so the getter returns a list, not null, unless the setter is given null; the
	 * getter hands back this same list, so callers adding to it change the bean.
	 */
	private ArrayList<ProductTicketInfo> ProductTicketInfo = new ArrayList<>();
	
	public String getProductTicketResult() {
		return ProductTicketResult;
	}
	
	public void setProductTicketResult(String productTicketResult) {
		ProductTicketResult = productTicketResult;
	}
	
	public String getProductsTicketNum() {
		return ProductsTicketNum;
	}
	
	public void setProductsTicketNum(String productsTicketNum) {
		ProductsTicketNum = productsTicketNum;
	}
	
	public String getOrderNo() {
		return OrderNo;
	}
	
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	
	public String getOrderDateTime() {
		return OrderDateTime;
	}
	
	public void setOrderDateTime(String orderDateTime) {
		OrderDateTime = orderDateTime;
	}
	
	public String getCouponInfo() {
		return CouponInfo;
	}
	
	public void setCouponInfo(String couponInfo) {
		CouponInfo = couponInfo;
	}
	
	public ArrayList<ProductTicketInfo> getProductTicketInfo() {
		return ProductTicketInfo;
	}
	
	public void setProductTicketInfo(ArrayList<ProductTicketInfo> productTicketInfo) {
		ProductTicketInfo = productTicketInfo;
	}
	
}
