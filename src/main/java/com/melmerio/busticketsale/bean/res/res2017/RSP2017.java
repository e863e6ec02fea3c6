/*
 * Carries the fields of one ticket order as plain strings, each with a getter and setter. No field
 * has a default, so anything never set reads back as null. The round-trip details stay as raw JSON
 * text in two string fields. Nothing is parsed or validated here, so callers must interpret
 * IsBack, EffectDate, the station id strings and the JSON themselves.
 */
package com.melmerio.busticketsale.bean.res.res2017;

import com.melmerio.busticketsale.bean.Bean;

public class RSP2017 extends Bean {
    /**
     * 订单号
     */
    private String TicketId;
    /**
     * 出发城市号
     */
    private String DepartCityNo;
    /**
     * 出发城市名
     */
    private String DepartCityName;
    /**
     * 目的城市号
     */
    private String ArriveCityNo;
    /**
     * 目的城市名
     */
    private String ArriveCityName;
    /**
     * 是否往返
     */
    private String IsBack;
    /**
     * 去程上车点
     */
    private String GetOnStationIds;
    /**
     * 去程下车点
     */
    private String GetOffStationIds;
    /**
     * 电子票有效期
     */
    private String EffectDate;
    /**
     * 凭证类型
     */
    private String VoucherType;
    /**
     * 凭证备注
     */
    private String Remark;
    /**
     * 乘客真实姓名
     */
    private String RealName;
    /**
     * 货币单位
     */
    private String Currency;
    /**
     * 往返客票信息 json
     */
    private String StartCityJson;
    /**
     * Holds raw JSON text alongside StartCityJson; nothing here parses it, so malformed content
     * passes through unchanged until a caller reads it.
     */
    private String ArriveCityJson;

    public String getStartCityJson() {
        return StartCityJson;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which is what
     * lets the bare assignment reach the field; renaming the parameter to StartCityJson would make
     * it assign to itself and leave the field untouched, and the other setters here follow the
     * same pattern.
     */
    public void setStartCityJson(String startCityJson) {
        StartCityJson = startCityJson;
    }

    public String getArriveCityJson() {
        return ArriveCityJson;
    }

    public void setArriveCityJson(String arriveCityJson) {
        ArriveCityJson = arriveCityJson;
    }

    /**
     * IsBack is text, not a boolean, so its encoding of yes and no is whatever the producer sends;
     * compare it as a string.
     */
    public String getIsBack() {
        return IsBack;
    }

    public void setIsBack(String isBack) {
        IsBack = isBack;
    }

    public String getTicketId() {
        return TicketId;
    }

    public void setTicketId(String ticketId) {
        TicketId = ticketId;
    }

    public String getDepartCityNo() {
        return DepartCityNo;
    }

    public void setDepartCityNo(String departCityNo) {
        DepartCityNo = departCityNo;
    }

    public String getDepartCityName() {
        return DepartCityName;
    }

    public void setDepartCityName(String departCityName) {
        DepartCityName = departCityName;
    }

    public String getArriveCityNo() {
        return ArriveCityNo;
    }

    public void setArriveCityNo(String arriveCityNo) {
        ArriveCityNo = arriveCityNo;
    }

    public String getArriveCityName() {
        return ArriveCityName;
    }

    public void setArriveCityName(String arriveCityName) {
        ArriveCityName = arriveCityName;
    }

    /**
     * The name is plural but the value is one string, so any list of stations arrives already
     * joined in a single value.
     */
    public String getGetOnStationIds() {
        return GetOnStationIds;
    }

    public void setGetOnStationIds(String getOnStationIds) {
        GetOnStationIds = getOnStationIds;
    }

    public String getGetOffStationIds() {
        return GetOffStationIds;
    }

    public void setGetOffStationIds(String getOffStationIds) {
        GetOffStationIds = getOffStationIds;
    }

    /**
     * The validity date is kept as unparsed text; no format is enforced here.
     */
    public String getEffectDate() {
        return EffectDate;
    }

    public void setEffectDate(String effectDate) {
        EffectDate = effectDate;
    }

    public String getVoucherType() {
        return VoucherType;
    }

    public void setVoucherType(String voucherType) {
        VoucherType = voucherType;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }
}
