/*
 * Holds three int counters, total, hasVerify and unVerify, each 0 until set. The setters are
 * independent, so nothing here ties total to the other two.
 */
package com.melmerio.busticketsale.bean.res.res6002;

import com.melmerio.busticketsale.bean.Bean;

public class StatisticsJson extends Bean {

	private int total;

	private int hasVerify;

	private int unVerify;

	public int getHasVerify() {
		return hasVerify;
	}

	public void setHasVerify(int hasVerify) {
		this.hasVerify = hasVerify;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getUnVerify() {
		return unVerify;
	}

	public void setUnVerify(int unVerify) {
		this.unVerify = unVerify;
	}
}
