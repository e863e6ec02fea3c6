/*
 * Carries a record count as a String alongside a list of TranInfoListBean entries; the two are
 * stored separately, and neither setter changes the other.
 */
package com.melmerio.busticketsale.bean.res.res4020;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP4020 extends Bean{
    // 本次返回的记录笔数
    private String    TotalRecordNum;    // Y   4   本次返回的记录笔数
    /**
     * Starts as an empty list, so the getter returns a non-null list unless null is set; it
     * returns the live list, so adding to it changes this object.
     */
    private ArrayList<TranInfoListBean> TranInfoList = new ArrayList<>();

    public String getTotalRecordNum() {
        return TotalRecordNum;
    }

    public void setTotalRecordNum(String totalRecordNum) {
        TotalRecordNum = totalRecordNum;
    }

    public ArrayList<com.melmerio.busticketsale.bean.res.res4020.TranInfoListBean> getTranInfoList() {
        return TranInfoList;
    }

    public void setTranInfoList(ArrayList<com.melmerio.busticketsale.bean.res.res4020.TranInfoListBean> tranInfoList) {
        TranInfoList = tranInfoList;
    }
}
