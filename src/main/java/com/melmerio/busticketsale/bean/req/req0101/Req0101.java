/*
 * Payload of request 0101 carrying only a telephone number string, TelNo, stored unvalidated.
 */
package com.melmerio.busticketsale.bean.req.req0101;

import com.melmerio.busticketsale.bean.Bean;

public class Req0101 extends Bean {
    private String TelNo;

    public String getTelNo() {
        return TelNo;
    }

    public void setTelNo(String telNo) {
        TelNo = telNo;
    }
}
