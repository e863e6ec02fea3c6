/*
 * Wraps one Req2059 payload in a ReqBody subclass; its accessors keep and return that reference
 * unchanged.
 */
package com.melmerio.busticketsale.bean.req.req2059;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {

    private Req2059 REQ2059;

    public Req2059 getREQ2059() {
        return REQ2059;
    }

    public void setREQ2059(Req2059 REQ2059) {
        this.REQ2059 = REQ2059;
    }
}
