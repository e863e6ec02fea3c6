/*
 * Describes one entry in the RSP4020 transaction list with six String fields, each read and
 * written through a matching getter and setter; values are stored as given, with no parsing,
 * trimming or length checks.
 */
package com.melmerio.busticketsale.bean.res.res4020;

import com.melmerio.busticketsale.bean.Bean;

public class TranInfoListBean extends Bean{
    private String    CommOrderNo;	//Y	64	商户定单号
    /**
     * Code and name are set independently; nothing here derives one from the other, so they agree
     * only if the caller sets both.
     */
    private String    TranTypeCode;	//Y	1	交易类型代码
    private String    TranTypeName;	//Y	20	交易类型名称
    /**
     * The amount is text, so any arithmetic needs explicit parsing by the caller, and it is null
     * if never set.
     */
    private String    TranAmount;	    //Y	12	交易金额
    private String    TranDateTime;	//Y	14	交易时间
    private String    ProductName;	//Y	64	商品名称

    public String getCommOrderNo() {
        return CommOrderNo;
    }

    public void setCommOrderNo(String commOrderNo) {
        CommOrderNo = commOrderNo;
    }

    public String getTranTypeCode() {
        return TranTypeCode;
    }

    public void setTranTypeCode(String tranTypeCode) {
        TranTypeCode = tranTypeCode;
    }

    public String getTranTypeName() {
        return TranTypeName;
    }

    public void setTranTypeName(String tranTypeName) {
        TranTypeName = tranTypeName;
    }

    public String getTranAmount() {
        return TranAmount;
    }

    public void setTranAmount(String tranAmount) {
        TranAmount = tranAmount;
    }

    public String getTranDateTime() {
        return TranDateTime;
    }

    public void setTranDateTime(String tranDateTime) {
        TranDateTime = tranDateTime;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }
}
