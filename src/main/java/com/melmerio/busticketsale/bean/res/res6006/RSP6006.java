/*
 * Holds a departure date, a port name and a port time for one response, plus a list of
 * StatisticsInfo rows.
 */
package com.melmerio.busticketsale.bean.res.res6006;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP6006 extends Bean {

	private static final long serialVersionUID = -4099155241000719084L;

	private String DepartDate;
	private String PortName;
	private String PortTime;
	/**
	 * Begins as an empty list, and getStatistics returns the live list. setStatistics swaps in the
	 * caller's list without copying, so passing null makes the getter return null.
	 */
	private ArrayList<StatisticsInfo> Statistics=new ArrayList<StatisticsInfo>();

	public String getDepartDate() {
		return DepartDate;
	}

	public void setDepartDate(String departDate) {
		DepartDate = departDate;
	}

	public String getPortName() {
		return PortName;
	}

	public void setPortName(String portName) {
		PortName = portName;
	}

	public String getPortTime() {
		return PortTime;
	}

	public void setPortTime(String portTime) {
		PortTime = portTime;
	}

	public ArrayList<StatisticsInfo> getStatistics() {
		return Statistics;
	}

	public void setStatistics(ArrayList<StatisticsInfo> statistics) {
		Statistics = statistics;
	}


}
