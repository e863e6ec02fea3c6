/*
 * Carries the RSP2053 result: a total count kept as a string and a list of TurbojetList route
 * entries.
 */
package com.melmerio.busticketsale.bean.res.res2053;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP2053 extends Bean{

	
	/**
	 * 查询航班总条数
	 */
	private String TotalNum;

	public String getTotalNum() {
		return TotalNum;
	}

	public void setTotalNum(String totalNum) {
		TotalNum = totalNum;
	}

	public ArrayList<TurbojetList> getTurbojetList() {
		return TurbojetList;
	}

	public void setTurbojetList(ArrayList<TurbojetList> turbojetList) {
		TurbojetList = turbojetList;
	}
	 /**
	  * Declared after its accessors but initialised empty, so getTurbojetList is non-null unless a
	  * null is set.
	  */
	 private ArrayList<TurbojetList> TurbojetList =new ArrayList<TurbojetList>();
}
