/*
 * Holds a total count as text and the list of NoticeList entries that the res2021 Body wraps.
 */
package com.melmerio.busticketsale.bean.res.res2021;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP2021 extends Bean {

	private String TotalNum;
	/**
	 * Empty on creation; the getter returns this same list, not a copy.
	 */
	private ArrayList<NoticeList> NoticeList = new ArrayList<NoticeList>();

	public String getTotalNum() {
		return TotalNum;
	}

	public void setTotalNum(String totalNum) {
		TotalNum = totalNum;
	}

	public ArrayList<NoticeList> getNoticeList() {
		return NoticeList;
	}

	public void setNoticeList(ArrayList<NoticeList> noticeList) {
		NoticeList = noticeList;
	}

	
}
