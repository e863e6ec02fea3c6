/*
 * Payload of request 1000 carrying one string, MobileNo, with plain accessors and no format
 * checks.
 */
package com.melmerio.busticketsale.bean.req.req1000;

import com.melmerio.busticketsale.bean.Bean;

public class Req1000 extends Bean {
    private String MobileNo;

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }
}
