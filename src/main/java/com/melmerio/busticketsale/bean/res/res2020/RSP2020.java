/*
 * Holds the result of one res2020 reply: round-trip price text, a total count as text, and the
 * list of BusInfoList entries, which the res2020 Body wraps.
 */
package com.melmerio.busticketsale.bean.res.res2020;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP2020 extends Bean {

	private String RoundTripPriceStr;
	private String RoundTripPriceJson;
	private String TotalClassNum;
	/**
	 * Starts as an empty list, so getBusInfoList returns a non-null list until setBusInfoList is
	 * given null.
	 */
	private ArrayList<BusInfoList> BusInfoList = new ArrayList<BusInfoList>();

	public String getRoundTripPriceStr() {
		return RoundTripPriceStr;
	}

	public void setRoundTripPriceStr(String roundTripPriceStr) {
		RoundTripPriceStr = roundTripPriceStr;
	}

	public String getRoundTripPriceJson() {
		return RoundTripPriceJson;
	}

	public void setRoundTripPriceJson(String roundTripPriceJson) {
		RoundTripPriceJson = roundTripPriceJson;
	}

	public String getTotalClassNum() {
		return TotalClassNum;
	}

	public void setTotalClassNum(String totalClassNum) {
		TotalClassNum = totalClassNum;
	}

	/**
	 * Returns the stored list itself, so adding to or clearing it changes this object.
	 */
	public ArrayList<BusInfoList> getBusInfoList() {
		return BusInfoList;
	}

	public void setBusInfoList(ArrayList<BusInfoList> busInfoList) {
		BusInfoList = busInfoList;
	}

}
