/*
 * Holds an order number and a cancellation reason as two plain strings with unchecked accessors.
 * Its RentOrderNo field matches the one in Req5012 by name.
 */
package com.melmerio.busticketsale.bean.req.req5013;

import com.melmerio.busticketsale.bean.Bean;

public class Req5013 extends Bean {
    private String RentOrderNo;
    private String ReasonsForCancellation;

    public String getRentOrderNo() {
        return RentOrderNo;
    }

    public void setRentOrderNo(String rentOrderNo) {
        RentOrderNo = rentOrderNo;
    }

    public String getReasonsForCancellation() {
        return ReasonsForCancellation;
    }

    public void setReasonsForCancellation(String reasonsForCancellation) {
        ReasonsForCancellation = reasonsForCancellation;
    }
}
