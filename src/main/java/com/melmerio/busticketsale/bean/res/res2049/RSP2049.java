/*
 * Carries the RSP2049 result: a record count and the list of OperateDetail entries.
 */
package com.melmerio.busticketsale.bean.res.res2049;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP2049 extends Bean{


	/**
	 * TotalRecNum is set on its own and is not derived from the list size, so the two can differ.
	 */
	private Integer TotalRecNum;

	/**
	 * Starts as an empty list, so getOperateList is non-null unless setOperateList is given null.
	 */
	private ArrayList<OperateDetail> OperateList=new ArrayList<OperateDetail>();

	public Integer getTotalRecNum() {
		return TotalRecNum;
	}

	public void setTotalRecNum(Integer totalRecNum) {
		TotalRecNum = totalRecNum;
	}

	public ArrayList<OperateDetail> getOperateList() {
		return OperateList;
	}

	public void setOperateList(ArrayList<OperateDetail> operateList) {
		OperateList = operateList;
	}
	
	
	

}
