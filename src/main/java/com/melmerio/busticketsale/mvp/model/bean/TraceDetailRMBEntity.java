/*
 * One row holding cash and icbcEPay totals, identified by an index, with a static lookup by that
 * index over a list.
 */
package com.melmerio.busticketsale.mvp.model.bean;

import java.util.List;

public class TraceDetailRMBEntity {
	private int index;
	private double cashPay;
	private double icbcEPay;


	/**
	 * Scans in order and returns the first row whose index equals the argument; a null list, an
	 * empty list or no match all return null, so callers must check the result.
	 */
	public static TraceDetailRMBEntity getRMBEntity(
			List<TraceDetailRMBEntity> details, int index) {
		if (details != null && details.size() > 0) {
			for (int i = 0; i < details.size(); i++) {
				if (index == details.get(i).getIndex()) {
					return details.get(i);
				}
			}
		}
		return null;
	}


	public TraceDetailRMBEntity() {
		super();
	}

	public TraceDetailRMBEntity(int index, double cashPay, double icbcEPay) {
		this.index = index;
		this.cashPay = cashPay;
		this.icbcEPay = icbcEPay;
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

	public double getIcbcEPay() {
		return icbcEPay;
	}

	public void setIcbcEPay(double icbcEPay) {
		this.icbcEPay = icbcEPay;
	}

}
