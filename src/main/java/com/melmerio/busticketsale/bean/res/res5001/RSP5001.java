/*
 * Holds three independent String values, an order number plus a result code and description, each
 * kept exactly as given and null until its setter runs.
 */
package com.melmerio.busticketsale.bean.res.res5001;

import com.melmerio.busticketsale.bean.Bean;

public class RSP5001 extends Bean
{
    /**
     * Set independently of the result code; nothing here requires the order number to be present
     * whatever the code reports.
     */
    private String RentOrderNo;                 // 租车订单号
    private String CreateRentOrderResDesc;      // 创建租车订单结果描述
    private String CreateRentOrderResCode;      // 创建租车订单结果代码

    public String getRentOrderNo() {
        return RentOrderNo;
    }

    public void setRentOrderNo(String rentOrderNo) {
        RentOrderNo = rentOrderNo;
    }

    public String getCreateRentOrderResDesc() {
        return CreateRentOrderResDesc;
    }

    public void setCreateRentOrderResDesc(String createRentOrderResDesc) {
        CreateRentOrderResDesc = createRentOrderResDesc;
    }

    public String getCreateRentOrderResCode() {
        return CreateRentOrderResCode;
    }

    public void setCreateRentOrderResCode(String createRentOrderResCode) {
        CreateRentOrderResCode = createRentOrderResCode;
    }
}
