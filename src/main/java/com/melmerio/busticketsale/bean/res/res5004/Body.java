/*
 * Wraps the single RSP5004 payload one level below this package's Root, reached as
 * getBODY().getRSP5004(); the field is null until setRSP5004 runs.
 */
package com.melmerio.busticketsale.bean.res.res5004;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
    private com.melmerio.busticketsale.bean.res.res5004.RSP5004 RSP5004;

    public com.melmerio.busticketsale.bean.res.res5004.RSP5004 getRSP5004() {
        return RSP5004;
    }

    public void setRSP5004(com.melmerio.busticketsale.bean.res.res5004.RSP5004 RSP5004) {
        this.RSP5004 = RSP5004;
    }
}
