/*
 * Holds only RentOrderNo, a plain string with an unchecked getter and setter.
 */
package com.melmerio.busticketsale.bean.req.req5014;

import com.melmerio.busticketsale.bean.Bean;

public class Req5014 extends Bean{
   private String RentOrderNo;

    public String getRentOrderNo() {
        return RentOrderNo;
    }

    public void setRentOrderNo(String rentOrderNo) {
        RentOrderNo = rentOrderNo;
    }
}
