/*
 * Holds one UnReportNumArray value, kept as a single String rather than a Java array or list, and
 * never split here.
 */
package com.melmerio.busticketsale.bean.res.res6027;

import com.melmerio.busticketsale.bean.Bean;

public class RSP6027 extends Bean{
	private String UnReportNumArray;

	public String getUnReportNumArray() {
		return UnReportNumArray;
	}

	public void setUnReportNumArray(String unReportNumArray) {
		UnReportNumArray = unReportNumArray;
	}
	
}
