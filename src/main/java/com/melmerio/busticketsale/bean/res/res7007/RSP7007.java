/*
 * Carries a 7007 response payload: a total count string, a Statistics string and a list of
 * MallOrderRecord rows.
 */
package com.melmerio.busticketsale.bean.res.res7007;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP7007 extends Bean{
	private String TotalRecordNum;
	/**
	 * Typed as String, not as the Statistics bean in this package, so no Statistics object is
	 * built from it here.
	 */
	private String Statistics;
	private ArrayList<MallOrderRecord> MallOrderRecord = new ArrayList<>();
	
	public String getTotalRecordNum() {
		return TotalRecordNum;
	}
	
	public void setTotalRecordNum(String totalRecordNum) {
		TotalRecordNum = totalRecordNum;
	}
	
	public String getStatistics() {
		return Statistics;
	}
	
	public void setStatistics(String statistics) {
		Statistics = statistics;
	}
	
	public ArrayList<MallOrderRecord> getMallOrderRecord() {
		return MallOrderRecord;
	}
	
	public void setMallOrderRecord(ArrayList<MallOrderRecord> mallOrderRecord) {
		MallOrderRecord = mallOrderRecord;
	}

}
