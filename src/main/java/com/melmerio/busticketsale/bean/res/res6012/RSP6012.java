/*
 * Reports the sale and check-in state of one schedule: its number, cities, port, departure time,
 * overall totals, and per-station CheckInfo lists split into a departure-side list and an
 * arrival-side list. The totals are strings and nothing in the class keeps them in step with the
 * per-station counts.
 */
package com.melmerio.busticketsale.bean.res.res6012;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP6012 extends Bean {

	private String BusScheduleNo;//班次号
	private String	DepartCityName;//出发城市名称
	private String	PortName;//发车港口名称
	private String	ArriveCityName;//到达城市名称
	/**
	 * Held as text and never parsed here, so a value in another format passes through unchanged.
	 */
	private String	DepartDate;//出发日期：yyyy-MM-dd HH:mm:ss
	private String	TotalSellCount;//售票总数
	private String	TotalCheckCount;//检票总数
	/**
	 * Both lists start empty rather than null, so the getters return a usable list until a setter
	 * replaces it, which may put null back.
	 */
	private ArrayList<CheckInfo> CheckInfo = new ArrayList<CheckInfo>();//座位信息，出发站使用
	private ArrayList<CheckInfo> CheckInfoArrive = new ArrayList<CheckInfo>();//座位信息，到达站使用

	public String getDepartCityName() {
		return DepartCityName;
	}

	public void setDepartCityName(String departCityName) {
		DepartCityName = departCityName;
	}

	public String getPortName() {
		return PortName;
	}

	public void setPortName(String portName) {
		PortName = portName;
	}

	public String getArriveCityName() {
		return ArriveCityName;
	}

	public void setArriveCityName(String arriveCityName) {
		ArriveCityName = arriveCityName;
	}

	public String getBusScheduleNo() {
		return BusScheduleNo;
	}

	public void setBusScheduleNo(String busScheduleNo) {
		BusScheduleNo = busScheduleNo;
	}

	public String getDepartDate() {
		return DepartDate;
	}

	public void setDepartDate(String departDate) {
		DepartDate = departDate;
	}

	public String getTotalSellCount() {
		return TotalSellCount;
	}

	public void setTotalSellCount(String totalSellCount) {
		TotalSellCount = totalSellCount;
	}

	public String getTotalCheckCount() {
		return TotalCheckCount;
	}

	public void setTotalCheckCount(String totalCheckCount) {
		TotalCheckCount = totalCheckCount;
	}

	public ArrayList<CheckInfo> getCheckInfo() {
		return CheckInfo;
	}

	/**
	 * Stores the given list reference itself, so later changes to that list show through
	 * getCheckInfo.
	 */
	public void setCheckInfo(ArrayList<CheckInfo> checkInfo) {
		CheckInfo = checkInfo;
	}

	public ArrayList<CheckInfo> getCheckInfoArrive() {
		return CheckInfoArrive;
	}

	public void setCheckInfoArrive(ArrayList<CheckInfo> checkInfoArrive) {
		CheckInfoArrive = checkInfoArrive;
	}

}
