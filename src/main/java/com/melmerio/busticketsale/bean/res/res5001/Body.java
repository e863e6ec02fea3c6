/*
 * Wraps the single RSP5001 payload one level below this package's Root, reached as
 * getBODY().getRSP5001(); the field is null until setRSP5001 runs.
 */
package com.melmerio.busticketsale.bean.res.res5001;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
    private com.melmerio.busticketsale.bean.res.res5001.RSP5001 RSP5001;

    public com.melmerio.busticketsale.bean.res.res5001.RSP5001 getRSP5001() {
        return RSP5001;
    }

    public void setRSP5001(com.melmerio.busticketsale.bean.res.res5001.RSP5001 RSP5001) {
        this.RSP5001 = RSP5001;
    }
}
