/*
 * Holds a result code and a result description as two independent Strings, each null until set and
 * stored without checks.
 */
package com.melmerio.busticketsale.bean.res.res5002;

import com.melmerio.busticketsale.bean.Bean;

public class RSP5002 extends Bean
{
    /**
     * The code and description are separate fields; updating one leaves the other as it was.
     */
    private String UpdateRentOrderResCode;                // 调整租车订单结果代码
    private String UpdateRentOrderResDesc;                // 调整租车订单结果描述

    public String getUpdateRentOrderResCode() {
        return UpdateRentOrderResCode;
    }

    public void setUpdateRentOrderResCode(String updateRentOrderResCode) {
        UpdateRentOrderResCode = updateRentOrderResCode;
    }

    public String getUpdateRentOrderResDesc() {
        return UpdateRentOrderResDesc;
    }

    public void setUpdateRentOrderResDesc(String updateRentOrderResDesc) {
        UpdateRentOrderResDesc = updateRentOrderResDesc;
    }
}
