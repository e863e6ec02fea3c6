/*
 * Top-level holder pairing a shared ResHead with this package's Body. The list is reached as
 * getBODY().getRSP4020().getTranInfoList(), and the first two links are null until set, so check
 * before chaining.
 */
package com.melmerio.busticketsale.bean.res.res4020;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean{
    private com.melmerio.busticketsale.bean.res.ResHead HEAD;
    private com.melmerio.busticketsale.bean.res.res4020.Body BODY;

    public ResHead getHEAD() {
        return HEAD;
    }

    public void setHEAD(ResHead HEAD) {
        this.HEAD = HEAD;
    }

    public com.melmerio.busticketsale.bean.res.res4020.Body getBODY() {
        return BODY;
    }

    public void setBODY(com.melmerio.busticketsale.bean.res.res4020.Body BODY) {
        this.BODY = BODY;
    }
}
