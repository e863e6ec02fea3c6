/*
 * Holds the two string options of the static route query request; each is stored as given, with no
 * checks, and stays null until set.
 */
package com.melmerio.busticketsale.bean.req.req2003;

import com.melmerio.busticketsale.bean.Bean;

/**
 * 静态线路查询  请求Bean
 */
public class Req2003 extends Bean{
	/*只获取城市信息，一般用在非动车运营*/
	private String GetCityOnly;
	/**
	 * Has no initializer, so it stays null unless setDynamicSite is called.
	 */
	private String DynamicSite;
	
	public String getGetCityOnly() {
		return GetCityOnly;
	}
	
	public String getDynamicSite() {
		return DynamicSite;
	}
	/**
	 * @param 设置 getCityOnly
	 */
	
		    
	public void setGetCityOnly(String getCityOnly) {
		GetCityOnly = getCityOnly;
	}
	/**
	 * @param 设置 dynamicSite
	 */
	
		    
	public void setDynamicSite(String dynamicSite) {
		DynamicSite = dynamicSite;
	}
}
