/*
 * Holds a single OperId string behind a plain getter and setter, with null as the default.
 */
package com.melmerio.busticketsale.bean.req.req2022;

import com.melmerio.busticketsale.bean.Bean;

public class Req2022 extends Bean {
    private String OperId;

    public String getOperId() {
        return OperId;
    }

    public void setOperId(String operId) {
        OperId = operId;
    }
}
