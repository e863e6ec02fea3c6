/*
 * Carries a points-exchange order for the 4018 request, nine strings in all covering member,
 * contact, order number, product, exchange kind, product code, verification value and remark. Each
 * has a plain getter and setter, so nothing here checks that ProductId matches ProductName, that
 * ExchangeKind holds a known value, or that VerifyVal is present.
 */
package com.melmerio.busticketsale.bean.req.req4018;

import com.melmerio.busticketsale.bean.Bean;

/**
 * @ClassName Req4018
 * @Description 积分兑换
 **/
public class Req4018 extends Bean {
    /*会员ID*/
    private String MemId;
    /*联系方式*/
    private String TelephoneNo;
    /*用户平台订单号*/
    private String CommOrderNo;
    /*商品ID*/
    private String ProductId;
    /*商品名称*/
    private String ProductName;
    /*积分类型*/
    private String ExchangeKind;
    /*产品代码*/
    private String FavCode;
    /*密码验证流水*/
    private String VerifyVal;
    /*备注*/
    private String Remark;

    public String getMemId() {
        return MemId;
    }

    public void setMemId(String memId) {
        MemId = memId;
    }

    public String getTelephoneNo() {
        return TelephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        TelephoneNo = telephoneNo;
    }

    /**
     * Stored as given; this class neither generates nor deduplicates order numbers.
     */
    public String getCommOrderNo() {
        return CommOrderNo;
    }

    public void setCommOrderNo(String commOrderNo) {
        CommOrderNo = commOrderNo;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getExchangeKind() {
        return ExchangeKind;
    }

    public void setExchangeKind(String exchangeKind) {
        ExchangeKind = exchangeKind;
    }

    public String getFavCode() {
        return FavCode;
    }

    public void setFavCode(String favCode) {
        FavCode = favCode;
    }

    /**
     * VerifyVal is opaque to this class; it is never inspected or compared.
     */
    public String getVerifyVal() {
        return VerifyVal;
    }

    public void setVerifyVal(String verifyVal) {
        VerifyVal = verifyVal;
    }

    /**
     * May be null or empty; no other member of the class reads it.
     */
    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
