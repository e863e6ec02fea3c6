/*
 * Holds one statistics row: a city name, sell and check counts, and a direction description.
 */
package com.melmerio.busticketsale.bean.res.res6006;

import com.melmerio.busticketsale.bean.Bean;

public class StatisticsInfo extends Bean {
	
	
	private static final long serialVersionUID = 1238272092230017957L;

	private String CityName;
	/**
	 * Both counts are strings, so comparing or summing them needs parsing first. Compared as text,
	 * "10" sorts before "9".
	 */
	private String SellCount;
	private String CheckCount;
	private String DirectDesc;

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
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

	public String getDirectDesc() {
		return DirectDesc;
	}

	public void setDirectDesc(String directDesc) {
		DirectDesc = directDesc;
	}

}
