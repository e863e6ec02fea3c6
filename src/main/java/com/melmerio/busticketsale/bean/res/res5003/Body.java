/*
 * Wraps the single RSP5003 payload one level below this package's Root, reached as
 * getBODY().getRSP5003(); the field is null until setRSP5003 runs.
 */
package com.melmerio.busticketsale.bean.res.res5003;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
    private com.melmerio.busticketsale.bean.res.res5003.RSP5003 RSP5003;

    public com.melmerio.busticketsale.bean.res.res5003.RSP5003 getRSP5003() {
        return RSP5003;
    }

    public void setRSP5003(com.melmerio.busticketsale.bean.res.res5003.RSP5003 RSP5003) {
        this.RSP5003 = RSP5003;
    }
}
