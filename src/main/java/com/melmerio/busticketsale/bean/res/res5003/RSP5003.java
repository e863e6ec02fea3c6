/*
 * Holds a result code, a description and a date-time, all as Strings stored as given and null
 * until set; none is derived from another.
 */
package com.melmerio.busticketsale.bean.res.res5003;

import com.melmerio.busticketsale.bean.Bean;

public class RSP5003 extends Bean
{
    private String CancelRentOrderResCode;        // 取消租车订单结果代码
    private String CancelRentOrderResDesc;        // 取消租车订单结果描述
    /**
     * The date-time is kept as raw text; no format is applied or checked here, so callers must
     * parse it themselves.
     */
    private String CancelDateTime;                // 取消交易时间

    public String getCancelRentOrderResCode() {
        return CancelRentOrderResCode;
    }

    public void setCancelRentOrderResCode(String cancelRentOrderResCode) {
        CancelRentOrderResCode = cancelRentOrderResCode;
    }

    public String getCancelRentOrderResDesc() {
        return CancelRentOrderResDesc;
    }

    public void setCancelRentOrderResDesc(String cancelRentOrderResDesc) {
        CancelRentOrderResDesc = cancelRentOrderResDesc;
    }

    public String getCancelDateTime() {
        return CancelDateTime;
    }

    public void setCancelDateTime(String cancelDateTime) {
        CancelDateTime = cancelDateTime;
    }
}
