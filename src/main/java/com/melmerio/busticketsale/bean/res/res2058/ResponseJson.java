/*
 * Holds a list of BusVerifyBatchInfo entries; unlike the other types in this package it does not
 * extend Bean.
 */
package com.melmerio.busticketsale.bean.res.res2058;

import com.melmerio.busticketsale.bean.BusVerifyBatchInfo;

import java.util.ArrayList;

public class ResponseJson {
    /**
     * Not initialised, so the getter returns null until a list is set.
     */
    private ArrayList<BusVerifyBatchInfo> busVerifyBatchInfoList;

    public ArrayList<BusVerifyBatchInfo> getBusVerifyBatchInfoList() {
        return busVerifyBatchInfoList;
    }

    public void setBusVerifyBatchInfoList(ArrayList<BusVerifyBatchInfo> busVerifyBatchInfoList) {
        this.busVerifyBatchInfoList = busVerifyBatchInfoList;
    }
}
