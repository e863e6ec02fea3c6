/*
 * Pairs a ResHead header with this package's Body, which holds the RSP0103 payload; both fields
 * stay null until set, so check them before reading.
 */
package com.melmerio.busticketsale.bean.res.res0103;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean {

    private ResHead HEAD;
    private Body BODY;

    public ResHead getHEAD() {
        return HEAD;
    }

    public void setHEAD(ResHead HEAD) {
        this.HEAD = HEAD;
    }

    public Body getBODY() {
        return BODY;
    }

    public void setBODY(Body BODY) {
        this.BODY = BODY;
    }

}
