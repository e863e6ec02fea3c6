/*
 * Describes one route entry in an RSP2053 response. It holds departure and arrival port and city
 * codes, the matching port and city names, a route type and an AllowEBoarding value. All of these
 * are plain strings with getters and setters and no checks.
 */
package com.melmerio.busticketsale.bean.res.res2053;

import com.melmerio.busticketsale.bean.Bean;

public class TurbojetList extends Bean{


	/**
	 * 始发码头码
	 */
	private String FromPort;
	
	/**
	 * 始发地缩写
	 */
	private String FromCity;
	
	/**
	 * 目的码头码
	 */
	private String ToPort;
	/**
	 * 目的地缩写
	 */
	private String ToCity;
	
	public String getFromPort() {
		return FromPort;
	}
	public void setFromPort(String fromPort) {
		FromPort = fromPort;
	}
	public String getToPort() {
		return ToPort;
	}
	public void setToPort(String toPort) {
		ToPort = toPort;
	}
	public String getFromCity() {
		return FromCity;
	}
	public void setFromCity(String fromCity) {
		FromCity = fromCity;
	}
	public String getToCity() {
		return ToCity;
	}
	public void setToCity(String toCity) {
		ToCity = toCity;
	}
	
	/**
	 * The RouteType and AllowEBoarding accessors come before their fields, which are declared
	 * further down; field order does not affect access.
	 */
	public String getRouteType() {
		return RouteType;
	}
	public void setRouteType(String routeType) {
		RouteType = routeType;
	}
	public String getAllowEBoarding() {
		return AllowEBoarding;
	}
	public void setAllowEBoarding(String allowEBoarding) {
		AllowEBoarding = allowEBoarding;
	}
	/**
	 * 航线类型
	 */
	private String RouteType;
	/**
	 * AllowEBoarding is a string, not a boolean, so callers must compare its text value.
	 */
	private String AllowEBoarding;
	
	/**
	 * Each name field pairs with a code field, as FromPortName does with FromPort; nothing here
	 * keeps a code and its name consistent.
	 */
	private String FromPortName;
	private String ToPortName;
	private String FromCityName;
	private String ToCityName;
	
	public String getFromPortName() {
		return FromPortName;
	}
	public void setFromPortName(String fromPortName) {
		FromPortName = fromPortName;
	}
	public String getToPortName() {
		return ToPortName;
	}
	public void setToPortName(String toPortName) {
		ToPortName = toPortName;
	}
	public String getFromCityName() {
		return FromCityName;
	}
	public void setFromCityName(String fromCityName) {
		FromCityName = fromCityName;
	}
	public String getToCityName() {
		return ToCityName;
	}
	public void setToCityName(String toCityName) {
		ToCityName = toCityName;
	}
	
}
