/*
 * Top-level request envelope pairing one ReqHead with one ReqBody subclass; both stay null until
 * their setters are called.
 */
package com.melmerio.busticketsale.bean.req;

import com.melmerio.busticketsale.bean.Bean;

public class ReqRoot extends Bean {
    private ReqHead HEAD;

    public ReqHead getHEAD() {
        return HEAD;
    }

    public void setHEAD(ReqHead HEAD) {
        this.HEAD = HEAD;
    }

    public ReqBody getBODY() {
        return BODY;
    }

    public void setBODY(ReqBody BODY) {
        this.BODY = BODY;
    }

    private ReqBody BODY;

}
