/*
 * Describes one port by id and name, with a direction code and its description, plus the arrival
 * times listed for it. RSP6005 collects these objects in its PortList.
 */
package com.melmerio.busticketsale.bean.res.res6005;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class PortTime extends Bean {
	

	private String PortId;
	private String PortName;
	private String DirectCode;
	private String DirectDesc;
	/**
	 * Starts as an empty list, so the getter gives null only after null is passed to the setter.
	 * The getter hands back the live list, so adding to it changes this object.
	 */
	private ArrayList<ArriveTime> ArriveTimeList=new ArrayList<ArriveTime>();

	public String getPortId() {
		return PortId;
	}

	public void setPortId(String portId) {
		PortId = portId;
	}

	public String getPortName() {
		return PortName;
	}

	public void setPortName(String portName) {
		PortName = portName;
	}

	public String getDirectCode() {
		return DirectCode;
	}

	public void setDirectCode(String directCode) {
		DirectCode = directCode;
	}

	public String getDirectDesc() {
		return DirectDesc;
	}

	public void setDirectDesc(String directDesc) {
		DirectDesc = directDesc;
	}

	public ArrayList<ArriveTime> getArriveTimeList() {
		return ArriveTimeList;
	}

	/**
	 * Stores the given reference without copying, so later changes to the caller's list show up
	 * here.
	 */
	public void setArriveTimeList(ArrayList<ArriveTime> arriveTimeList) {
		ArriveTimeList = arriveTimeList;
	}
}
