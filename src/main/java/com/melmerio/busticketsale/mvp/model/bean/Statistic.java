/*
 * Holds one statistics record: amounts in HKD, MOP and RMB plus the oNum, sItem and tNum values,
 * all kept as strings. It extends Bean and is filled through the constructor or the setters.
 */
package com.melmerio.busticketsale.mvp.model.bean;

import com.melmerio.busticketsale.bean.Bean;

public class Statistic extends Bean {
    /**
     * Amounts are strings, so any numeric parsing or formatting is left to the code that reads
     * them.
     */
    private String HKDAmount;
    private String MOPAmount;

    private String RMBAmount;
    private String oNum;
    private String sItem;
    private String tNum;

    public String getHKDAmount() {
        return HKDAmount;
    }

    public void setHKDAmount(String HKDAmount) {
        this.HKDAmount = HKDAmount;
    }

    public String getMOPAmount() {
        return MOPAmount;
    }

    public void setMOPAmount(String MOPAmount) {
        this.MOPAmount = MOPAmount;
    }

    public String getRMBAmount() {
        return RMBAmount;
    }

    public void setRMBAmount(String RMBAmount) {
        this.RMBAmount = RMBAmount;
    }

    public String getoNum() {
        return oNum;
    }

    public void setoNum(String oNum) {
        this.oNum = oNum;
    }

    public String getsItem() {
        return sItem;
    }

    public void setsItem(String sItem) {
        this.sItem = sItem;
    }

    public String gettNum() {
        return tNum;
    }

    public void settNum(String tNum) {
        this.tNum = tNum;
    }

    /**
     * The text lists HKDAmount, RMBAmount, oNum, sItem and tNum; MOPAmount does not appear.
     */
    @Override
    public String toString() {
        return "Statistic [HKDAmount=" + HKDAmount
                + ", RMBAmount=" + RMBAmount + ", oNum=" + oNum
                + ", sItem=" + sItem + ", tNum=" + tNum + "]";
    }

    public Statistic() {
        super();
    }

    /**
     * This constructor does not take a MOP amount, so MOPAmount stays null until setMOPAmount is
     * called.
     */
    public Statistic(String hKDAmount, String rMBAmount, String oNum, String sItem, String tNum) {
        super();
        HKDAmount = hKDAmount;
        RMBAmount = rMBAmount;
        this.oNum = oNum;
        this.sItem = sItem;
        this.tNum = tNum;
    }

}
