/*
 * One per-currency row of sale statistics, pairing a currency code with a ticket count and an
 * amount.
 */
package com.melmerio.busticketsale.bean.res.res2061;

import com.melmerio.busticketsale.bean.Bean;

public class CurrStatisticsInfo extends Bean {
	private String currCode; // 货币代码
	private int ticNum;  // 车票数量
	/**
	 * The amount is kept as text, while ticNum is a primitive int that reads 0 when it is never
	 * set.
	 */
	private String amount;
	
	public String getCurrCode() {
		return currCode;
	}
	public void setCurrCode(String currCode) {
		this.currCode = currCode;
	}
	public int getTicNum() {
		return ticNum;
	}
	public void setTicNum(int ticNum) {
		this.ticNum = ticNum;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
}
