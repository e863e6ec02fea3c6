/*
 * Holds the schedule part of a 6001 response: a bus count kept as a string, a verify flag, a
 * filter prefix and the list of ScheduBusInfo entries.
 */
package com.melmerio.busticketsale.bean.res.res6001;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP6001 extends Bean {

	private String ScheduBusNum;

	private String VerifyFlag;

	/**
	 * Starts as an empty string, so it reads as "" rather than null when the setter is never
	 * called.
	 */
	private String FilterPrefix = "";

	/**
	 * Starts as an empty list, so callers can iterate it before anything is set; the setter
	 * replaces the list reference, and passing null leaves the field null.
	 */
	private ArrayList<ScheduBusInfo> ScheduBusInfo = new ArrayList<>();

	public String getScheduBusNum() {
		return ScheduBusNum;
	}

	public void setScheduBusNum(String ScheduBusNum) {
		this.ScheduBusNum = ScheduBusNum;
	}

	public String getVerifyFlag() {
		return VerifyFlag;
	}

	public void setVerifyFlag(String VerifyFlag) {
		this.VerifyFlag = VerifyFlag;
	}

	public String getFilterPrefix() {
		return FilterPrefix;
	}

	public void setFilterPrefix(String filterPrefix) {
		FilterPrefix = filterPrefix;
	}

	public ArrayList<ScheduBusInfo> getScheduBusInfo() {
		return ScheduBusInfo;
	}

	public void setScheduBusInfo(ArrayList<ScheduBusInfo> scheduBusInfo) {
		ScheduBusInfo = scheduBusInfo;
	}
}
