/*
 * Holds a single exchangeCharge value as text.
 */
package com.melmerio.busticketsale.bean.res.res2051;

import com.melmerio.busticketsale.bean.Bean;

/**
 * One entry of the 2051 ChargeJson.
 */
public class ChargeJson extends Bean {

    /**
     * Kept as a string, so it must be parsed before use in any calculation; it is null when
     * absent.
     */
    private String exchangeCharge;

    public String getExchangeCharge() {
        return exchangeCharge;
    }

    public void setExchangeCharge(String exchangeCharge) {
        this.exchangeCharge = exchangeCharge;
    }

}
