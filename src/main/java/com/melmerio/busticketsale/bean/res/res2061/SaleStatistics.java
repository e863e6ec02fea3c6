/*
 * Sums up sales as a total ticket count plus a list of per-currency CurrStatisticsInfo rows; the
 * class stores both as given and computes nothing from them.
 */
package com.melmerio.busticketsale.bean.res.res2061;

import com.melmerio.busticketsale.bean.Bean;

import java.util.List;

public class SaleStatistics extends Bean {
	/**
	 * This is a boxed Integer, so it can be null when absent, unlike the int ticNum in each row,
	 * which defaults to 0.
	 */
	private Integer totalTicNum; // 车票总数量
	
	/**
	 * The setter keeps the caller's list reference and the getter hands back that same reference,
	 * so changes through either side are shared.
	 */
	private List<CurrStatisticsInfo> currStatistics;
	
	public Integer getTotalTicNum() {
		return totalTicNum;
	}

	public void setTotalTicNum(Integer totalTicNum) {
		this.totalTicNum = totalTicNum;
	}

	public List<CurrStatisticsInfo> getCurrStatistics() {
		return currStatistics;
	}

	public void setCurrStatistics(List<CurrStatisticsInfo> currStatistics) {
		this.currStatistics = currStatistics;
	}
}
