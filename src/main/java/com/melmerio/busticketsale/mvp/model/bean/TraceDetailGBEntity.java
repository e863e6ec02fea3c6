/*
 * One row of payment totals split by method (cash, WeChat, Alipay, card swipe, bdt), identified by
 * an index. The static getGBEntity finds the row for an index in a list of such rows.
 */
package com.melmerio.busticketsale.mvp.model.bean;

import java.util.List;

public class TraceDetailGBEntity {
	/**
	 * Lookup key used by getGBEntity; it is compared with the argument and is not a list position.
	 */
	private int index;
	private double cashPay;
	private double wxPay;
	private double aliPay;
	private double swingCardPay;
	private double bdtPay;


	/**
	 * Linear scan that returns the first row whose index matches, so with indices [2, 5, 5] and
	 * index 5 it returns the second element; a null or empty list, or no match, returns null.
	 */
	public static TraceDetailGBEntity getGBEntity(
			List<TraceDetailGBEntity> details, int index) {
		if (details != null && details.size() > 0) {
			for (int i = 0; i < details.size(); i++) {
				if (index == details.get(i).getIndex()) {
					return details.get(i);
				}
			}
		}

		return null;
	}


	public TraceDetailGBEntity() {
		super();
	}

	public TraceDetailGBEntity(int index, double cashPay, double wxPay, double aliPay, double swingCardPay, double bdtPay) {
		this.index = index;
		this.cashPay = cashPay;
		this.wxPay = wxPay;
		this.aliPay = aliPay;
		this.swingCardPay = swingCardPay;
		this.bdtPay = bdtPay;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public double getCashPay() {
		return cashPay;
	}

	public void setCashPay(double cashPay) {
		this.cashPay = cashPay;
	}

	public double getWxPay() {
		return wxPay;
	}

	public void setWxPay(double wxPay) {
		this.wxPay = wxPay;
	}

	public double getAliPay() {
		return aliPay;
	}

	public void setAliPay(double aliPay) {
		this.aliPay = aliPay;
	}

	public double getSwingCardPay() {
		return swingCardPay;
	}

	public void setSwingCardPay(double swingCardPay) {
		this.swingCardPay = swingCardPay;
	}

	public double getBdtPay() {
		return bdtPay;
	}

	public void setBdtPay(double bdtPay) {
		this.bdtPay = bdtPay;
	}

	/**
	 * The text is labelled TraceDetailEntity and leaves out bdtPay.
	 */
	@Override
	public String toString() {
		return "TraceDetailEntity [index=" + index + ", cashPay=" + cashPay
				+ ", wxPay=" + wxPay + ", aliPay=" + aliPay + ", swingCardPay="
				+ swingCardPay + "]";
	}
	
}
