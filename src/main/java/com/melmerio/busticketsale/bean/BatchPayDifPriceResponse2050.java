/*
 * Serializable holder for a batch payment result, made of a result string plus two lists: one of
 * ticket strings and one of charge entries.
 */
package com.melmerio.busticketsale.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BatchPayDifPriceResponse2050 implements Serializable {
    /**
     * Defaults to "fail", so a response whose result is never set reads as failed.
     */
    private String result = "fail";
    /**
     * Both lists start empty rather than null, but the setters accept any list, including null.
     */
    private ArrayList<String> noTickets = new ArrayList<>();
    private ArrayList<BatchPayDifPriceChargeInfo> chargeInfos = new ArrayList<>();

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ArrayList<String> getNoTickets() {
        return noTickets;
    }

    public void setNoTickets(ArrayList<String> noTickets) {
        this.noTickets = noTickets;
    }

    public ArrayList<BatchPayDifPriceChargeInfo> getChargeInfos() {
        return chargeInfos;
    }

    public void setChargeInfos(ArrayList<BatchPayDifPriceChargeInfo> chargeInfos) {
        this.chargeInfos = chargeInfos;
    }
}
