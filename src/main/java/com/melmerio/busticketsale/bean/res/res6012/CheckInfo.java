/*
 * Sale and check-in figures for one boarding station of a schedule; RSP6012 keeps lists of these
 * for the departure side and the arrival side.
 */
package com.melmerio.busticketsale.bean.res.res6012;

import com.melmerio.busticketsale.bean.Bean;

public class CheckInfo extends Bean {

	private String OnStationName;//上车站名称
	/**
	 * Counts are kept as strings, so callers must parse them, and nothing here ties them to the
	 * seat lists below.
	 */
	private String	SellCount;//售票数
	private String	CheckCount;//检票数
	/**
	 * For example "3,7,12" lists three sold seats; splitting on the comma gives the individual
	 * seat numbers.
	 */
	private String SeatNos;//已售座位号，多个以逗号“,”分隔
	private String CheckSeatNos;//已检座位号，多个以逗号“,”分隔

	public String getOnStationName() {
		return OnStationName;
	}

	public void setOnStationName(String onStationName) {
		OnStationName = onStationName;
	}

	public String getSellCount() {
		return SellCount;
	}

	public void setSellCount(String sellCount) {
		SellCount = sellCount;
	}

	public String getCheckCount() {
		return CheckCount;
	}

	public void setCheckCount(String checkCount) {
		CheckCount = checkCount;
	}

	public String getSeatNos() {
		return SeatNos;
	}

	public void setSeatNos(String seatNos) {
		SeatNos = seatNos;
	}

	public String getCheckSeatNos() {
		return CheckSeatNos;
	}

	public void setCheckSeatNos(String checkSeatNos) {
		CheckSeatNos = checkSeatNos;
	}
}
