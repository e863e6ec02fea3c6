/*
 * Groups a departure date and a port count with the list of PortTime entries.
 */
package com.melmerio.busticketsale.bean.res.res6005;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP6005 extends Bean {

	private String DepartDate;
	/**
	 * Set separately from PortList and never derived from it, so nothing here keeps the two in
	 * step.
	 */
	private String PortCount;
	/**
	 * Starts empty, and getPortList returns this same mutable list.
	 */
	private ArrayList<PortTime> PortList=new ArrayList<PortTime>();

	public String getDepartDate() {
		return DepartDate;
	}

	public void setDepartDate(String departDate) {
		DepartDate = departDate;
	}

	public String getPortCount() {
		return PortCount;
	}

	public void setPortCount(String portCount) {
		PortCount = portCount;
	}

	public ArrayList<PortTime> getPortList() {
		return PortList;
	}

	public void setPortList(ArrayList<PortTime> portList) {
		PortList = portList;
	}
}
