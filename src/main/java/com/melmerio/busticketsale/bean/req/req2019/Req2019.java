/*
 * Carries twelve string values as one request payload. Each value has a getter that returns the
 * field unchanged and a setter that overwrites it, with no validation, parsing or cross-field
 * checks. Every field but SuperResignFlag defaults to null, so a caller must set whichever values
 * the receiving side expects before handing the object on. As in the sibling payload classes,
 * field names start with a capital letter, and each setter parameter differs only in that letter's
 * case.
 */
package com.melmerio.busticketsale.bean.req.req2019;

import com.melmerio.busticketsale.bean.Bean;

public class Req2019 extends Bean {
    /**
     * Despite the Arr suffix, this is a single String, and the class never splits or inspects it.
     */
    private String OriginalTicketNoArr;
    private String LockSeatsOrderNo;
    /**
     * This is the only field with an initializer, so getSuperResignFlag returns an empty string
     * rather than null until a setter call replaces it.
     */
    private String SuperResignFlag="";
    private String PaymentChargeFlag;
    private String ChargeCurrency;
    private String ChargePayType;
    private String ChargePayOrderNo;
    private String NewBusNo;
    private String NewDepartureDate;
    private String QueryFlag;
    private String NewOnStationNo;
    private String NewOffStationNo;

    public String getOriginalTicketNoArr() {
        return OriginalTicketNoArr;
    }

    public void setOriginalTicketNoArr(String originalTicketNoArr) {
        OriginalTicketNoArr = originalTicketNoArr;
    }

    public String getLockSeatsOrderNo() {
        return LockSeatsOrderNo;
    }

    public void setLockSeatsOrderNo(String lockSeatsOrderNo) {
        LockSeatsOrderNo = lockSeatsOrderNo;
    }

    public String getSuperResignFlag() {
        return SuperResignFlag;
    }

    /**
     * This accepts null, which undoes the empty-string default set on the field.
     */
    public void setSuperResignFlag(String superResignFlag) {
        SuperResignFlag = superResignFlag;
    }

    public String getPaymentChargeFlag() {
        return PaymentChargeFlag;
    }

    public void setPaymentChargeFlag(String paymentChargeFlag) {
        PaymentChargeFlag = paymentChargeFlag;
    }

    public String getChargeCurrency() {
        return ChargeCurrency;
    }

    public void setChargeCurrency(String chargeCurrency) {
        ChargeCurrency = chargeCurrency;
    }

    public String getChargePayType() {
        return ChargePayType;
    }

    public void setChargePayType(String chargePayType) {
        ChargePayType = chargePayType;
    }

    public String getChargePayOrderNo() {
        return ChargePayOrderNo;
    }

    /**
     * The charge-related values are stored independently, and nothing here requires them to be set
     * together with PaymentChargeFlag.
     */
    public void setChargePayOrderNo(String chargePayOrderNo) {
        ChargePayOrderNo = chargePayOrderNo;
    }

    public String getNewBusNo() {
        return NewBusNo;
    }

    public void setNewBusNo(String newBusNo) {
        NewBusNo = newBusNo;
    }

    public String getNewDepartureDate() {
        return NewDepartureDate;
    }

    /**
     * The date is kept as a raw String, and its format is not checked.
     */
    public void setNewDepartureDate(String newDepartureDate) {
        NewDepartureDate = newDepartureDate;
    }

    public String getQueryFlag() {
        return QueryFlag;
    }

    public void setQueryFlag(String queryFlag) {
        QueryFlag = queryFlag;
    }

    public String getNewOnStationNo() {
        return NewOnStationNo;
    }

    public void setNewOnStationNo(String newOnStationNo) {
        NewOnStationNo = newOnStationNo;
    }

    public String getNewOffStationNo() {
        return NewOffStationNo;
    }

    public void setNewOffStationNo(String newOffStationNo) {
        NewOffStationNo = newOffStationNo;
    }
}
