/*
 * Wraps one Req2097 payload in a ReqBody subclass; the setter keeps the reference and the getter
 * returns it.
 */
package com.melmerio.busticketsale.bean.req.req2097;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {

    private Req2097 REQ2097;

    public Req2097 getREQ2097() {
        return REQ2097;
    }

    public void setREQ2097(Req2097 REQ2097) {
        this.REQ2097 = REQ2097;
    }
}
