/*
 * Serializable carrier for one batch recharge. It holds the trip it belongs to (bus number,
 * departure date, start and arrival station codes), the recharge order and payment identifiers,
 * and a need-to-pay flag. It also holds two lists, one of order tickets and one of
 * TicketVoucherMacherBean entries. The eight-argument constructor fills only the trip and charge
 * fields. orderNo, exchangeCharge, paymentChargeFlag, isNeedPay and both lists keep their defaults
 * (null or false) until their setters run. The getters hand back the stored lists themselves, so a
 * change made through one is seen by every holder of this bean.
 */
package com.melmerio.busticketsale.bean;

import com.melmerio.busticketsale.bean.res.res2005.OrderTicketInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 批量充值实体
 *
 */
public class BatchVoucherBean implements Serializable {

    private String orderNo;

    private String busNo;

    private String departureDate;

    private String startStationCode;

    private String arriveStationCode;
    //充值订单号
    private String chargeOrderNo;

    private String chargeCurrency;

    private String chargePayType;
    //充值支付单号
    private String chargePayOrderNo;

    private String exchangeCharge;

    private String paymentChargeFlag;

    /**
     * Defaults to false. The accessor pair is isNeedPay()/setNeedPay(), which follows the boolean
     * naming pattern rather than the field name.
     */
    private boolean isNeedPay;

    /**
     * Null until setOrderTicketList is called, so read it with a null check. Some sibling beans
     * start their lists empty instead.
     */
    private ArrayList<OrderTicketInfo> orderTicketList;

    private ArrayList<TicketVoucherMacherBean> macherList;

    public BatchVoucherBean() {

    }

    /**
     * Takes the trip key first, then the recharge identifiers. All eight parameters are plain
     * Strings, so swapping two of them, such as chargeCurrency and chargePayType, compiles without
     * error.
     */
    public BatchVoucherBean(String busNo, String departureDate, String startStationCode, String arriveStationCode, String chargeOrderNo, String chargeCurrency, String chargePayType, String chargePayOrderNo) {
        this.busNo = busNo;
        this.departureDate = departureDate;
        this.startStationCode = startStationCode;
        this.arriveStationCode = arriveStationCode;
        this.chargeOrderNo = chargeOrderNo;
        this.chargeCurrency = chargeCurrency;
        this.chargePayType = chargePayType;
        this.chargePayOrderNo = chargePayOrderNo;
    }

    /**
     * Neither constructor sets orderNo, so it stays null until setOrderNo runs.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getStartStationCode() {
        return startStationCode;
    }

    public void setStartStationCode(String startStationCode) {
        this.startStationCode = startStationCode;
    }

    public String getArriveStationCode() {
        return arriveStationCode;
    }

    public void setArriveStationCode(String arriveStationCode) {
        this.arriveStationCode = arriveStationCode;
    }

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

    public String getChargeCurrency() {
        return chargeCurrency;
    }

    public void setChargeCurrency(String chargeCurrency) {
        this.chargeCurrency = chargeCurrency;
    }

    public String getChargePayType() {
        return chargePayType;
    }

    public void setChargePayType(String chargePayType) {
        this.chargePayType = chargePayType;
    }

    public String getChargePayOrderNo() {
        return chargePayOrderNo;
    }

    public void setChargePayOrderNo(String chargePayOrderNo) {
        this.chargePayOrderNo = chargePayOrderNo;
    }

    public String getPaymentChargeFlag() {
        return paymentChargeFlag;
    }

    public void setPaymentChargeFlag(String paymentChargeFlag) {
        this.paymentChargeFlag = paymentChargeFlag;
    }

    public String getExchangeCharge() {
        return exchangeCharge;
    }

    public void setExchangeCharge(String exchangeCharge) {
        this.exchangeCharge = exchangeCharge;
    }

    public boolean isNeedPay() {
        return isNeedPay;
    }

    public void setNeedPay(boolean needPay) {
        isNeedPay = needPay;
    }

    public ArrayList<OrderTicketInfo> getOrderTicketList() {
        return orderTicketList;
    }

    public void setOrderTicketList(ArrayList<OrderTicketInfo> orderTicketList) {
        this.orderTicketList = orderTicketList;
    }

    public ArrayList<TicketVoucherMacherBean> getMacherList() {
        return macherList;
    }

    public void setMacherList(ArrayList<TicketVoucherMacherBean> macherList) {
        this.macherList = macherList;
    }
}
