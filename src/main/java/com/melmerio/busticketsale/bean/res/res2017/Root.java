/*
 * Pairs a shared ResHead with this package's Body to form the top level of a response; both fields
 * are public as well as exposed through accessors.
 */
package com.melmerio.busticketsale.bean.res.res2017;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean {
    public ResHead HEAD;
    public Body BODY;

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
