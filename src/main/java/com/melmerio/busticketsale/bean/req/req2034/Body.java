/*
 * Holds one Req2034 payload in a ReqBody subclass; the accessors store and return the reference
 * unchanged.
 */
package com.melmerio.busticketsale.bean.req.req2034;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {

    private Req2034 REQ2034;

    public Req2034 getREQ2034() {
        return REQ2034;
    }

    public void setREQ2034(Req2034 REQ2034) {
        this.REQ2034 = REQ2034;
    }
}
