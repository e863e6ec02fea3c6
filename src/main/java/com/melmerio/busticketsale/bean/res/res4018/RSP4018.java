/*
 * Holds one String value, stored exactly as given with no numeric parsing, and null until the
 * setter runs.
 */
package com.melmerio.busticketsale.bean.res.res4018;

import com.melmerio.busticketsale.bean.Bean;

public class RSP4018 extends Bean{
    // 最终交易金额
    private String FinalAmount;

    public String getFinalAmount() {
        return FinalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        FinalAmount = finalAmount;
    }
}
