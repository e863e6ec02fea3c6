/*
 * Wraps the single RSP5002 payload one level below this package's Root, reached as
 * getBODY().getRSP5002(); the field is null until setRSP5002 runs.
 */
package com.melmerio.busticketsale.bean.res.res5002;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
    private com.melmerio.busticketsale.bean.res.res5002.RSP5002 RSP5002;

    public com.melmerio.busticketsale.bean.res.res5002.RSP5002 getRSP5002() {
        return RSP5002;
    }

    public void setRSP5002(com.melmerio.busticketsale.bean.res.res5002.RSP5002 RSP5002) {
        this.RSP5002 = RSP5002;
    }
}
