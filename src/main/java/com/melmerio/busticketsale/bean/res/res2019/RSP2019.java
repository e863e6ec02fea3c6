/*
 * Holds the result of a ticket change charge: the change order number, the charge as raw JSON
 * text, and one entry per changed ticket.
 */
package com.melmerio.busticketsale.bean.res.res2019;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

/**
 * 客票改签收费
 */
public class RSP2019 extends Bean {
    /**
     * 改签订单号
     **/
    private String ResignOrderNo;

    /**
     * Starts as an empty string, so an unset charge order number reads as "" rather than null;
     * ResignOrderNo and ResignChargeJson have no default and read null.
     */
    private String ChargeOrderNo = "";
    /**
     * 改签收费对象
     **/
    private String ResignChargeJson;

    /**
     * Also defaults to "", so it can be compared without a null check unless a setter stores null.
     */
    private String chargeCurrency = "";

    /**
     * 改签车票改签信息
     **/
    private ArrayList<com.melmerio.busticketsale.bean.res.res2019.ResignTicketInfo> ResignTicketInfo = new ArrayList<com.melmerio.busticketsale.bean.res.res2019.ResignTicketInfo>();

    public String getResignOrderNo() {
        return ResignOrderNo;
    }

    public void setResignOrderNo(String resignOrderNo) {
        ResignOrderNo = resignOrderNo;
    }

    public String getResignChargeJson() {
        return ResignChargeJson;
    }

    public void setResignChargeJson(String resignChargeJson) {
        ResignChargeJson = resignChargeJson;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this object; it starts empty, but
     * the setter can replace it with any list, including null.
     */
    public ArrayList<com.melmerio.busticketsale.bean.res.res2019.ResignTicketInfo> getResignTicketInfo() {
        return ResignTicketInfo;
    }

    public void setResignTicketInfo(ArrayList<com.melmerio.busticketsale.bean.res.res2019.ResignTicketInfo> resignTicketInfo) {
        ResignTicketInfo = resignTicketInfo;
    }

    public String getChargeCurrency() {
        return chargeCurrency;
    }

    public void setChargeCurrency(String chargeCurrency) {
        this.chargeCurrency = chargeCurrency;
    }

    public String getChargeOrderNo() {
        return ChargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        ChargeOrderNo = chargeOrderNo;
    }
}
