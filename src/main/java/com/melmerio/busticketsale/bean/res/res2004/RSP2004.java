/*
 * Payload of a 2004 response, holding a TotalClassNum string and a BusInfoList list that starts
 * empty, so a fresh instance never returns a null list. Nothing checks that the count matches the
 * list.
 */
package com.melmerio.busticketsale.bean.res.res2004;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP2004 extends Bean 
{
	private String TotalClassNum;
	private ArrayList<BusInfoList> BusInfoList = new  ArrayList<BusInfoList>();
	public String getTotalClassNum() {
		return TotalClassNum;
	}
	public void setTotalClassNum(String totalClassNum) {
		TotalClassNum = totalClassNum;
	}
	public ArrayList<BusInfoList> getBusInfoList() {
		return BusInfoList;
	}
	public void setBusInfoList(ArrayList<BusInfoList> busInfoList) {
		BusInfoList = busInfoList;
	}
}
