/*
 * Holds the sale statistics as one string, so no typed structure is kept; it starts empty, so the
 * getter gives "" and not null before any set.
 */
package com.melmerio.busticketsale.bean.res.res2061;

import com.melmerio.busticketsale.bean.Bean;

public class RSP2061 extends Bean {
	private String SaleStatistics = "";

	public String getSaleStatistics() {
		return SaleStatistics;
	}

	public void setSaleStatistics(String saleStatistics) {
		SaleStatistics = saleStatistics;
	}
}
