/*
 * Wraps the single RSP4020 payload one level below this package's Root, reached as
 * getBODY().getRSP4020(); the field is null until setRSP4020 runs.
 */
package com.melmerio.busticketsale.bean.res.res4020;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
    private com.melmerio.busticketsale.bean.res.res4020.RSP4020 RSP4020;

    public com.melmerio.busticketsale.bean.res.res4020.RSP4020 getRSP4020() {
        return RSP4020;
    }

    public void setRSP4020(com.melmerio.busticketsale.bean.res.res4020.RSP4020 RSP4020) {
        this.RSP4020 = RSP4020;
    }
}
