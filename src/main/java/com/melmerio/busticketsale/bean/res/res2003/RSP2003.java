/*
 * Payload of a 2003 response, holding a TotalNum string and the list of CityList entries. Nothing
 * here checks that TotalNum matches the list size.
 */
package com.melmerio.busticketsale.bean.res.res2003;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP2003 extends Bean 
{
	private String TotalNum;
	private ArrayList<CityList> CityList = new ArrayList<CityList>();
	public String getTotalNum() {
		return TotalNum;
	}
	public void setTotalNum(String totalNum) {
		TotalNum = totalNum;
	}
	public ArrayList<CityList> getCityList() {
		return CityList;
	}
	public void setCityList(ArrayList<CityList> cityList) {
		CityList = cityList;
	}

}
