/*
 * Wraps the single RSP4018 payload one level below this package's Root, reached as
 * getBODY().getRSP4018(); the field is null until setRSP4018 runs.
 */
package com.melmerio.busticketsale.bean.res.res4018;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
    private com.melmerio.busticketsale.bean.res.res4018.RSP4018 RSP4018;

    public com.melmerio.busticketsale.bean.res.res4018.RSP4018 getRSP4018() {
        return RSP4018;
    }

    public void setRSP4018(com.melmerio.busticketsale.bean.res.res4018.RSP4018 RSP4018) {
        this.RSP4018 = RSP4018;
    }
}
