/*
 * Holds one arrival time as a string, and PortTime keeps a list of these for each port.
 */
package com.melmerio.busticketsale.bean.res.res6005;

import com.melmerio.busticketsale.bean.Bean;

public class ArriveTime extends Bean {
	
	private static final long serialVersionUID = -58151872655594347L;

	/**
	 * The field shares its class's name, and inside the class the bare name refers to this field.
	 */
	private String ArriveTime;

	public String getArriveTime() {
		return ArriveTime;
	}

	public void setArriveTime(String arriveTime) {
		ArriveTime = arriveTime;
	}

	
}
