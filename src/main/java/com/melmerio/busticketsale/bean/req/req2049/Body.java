/*
 * Wraps one Req2049 payload in a ReqBody subclass; its accessors only store and return that
 * reference.
 */
package com.melmerio.busticketsale.bean.req.req2049;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {

    private Req2049 REQ2049;

    public Req2049 getREQ2049() {
        return REQ2049;
    }

    public void setREQ2049(Req2049 REQ2049) {
        this.REQ2049 = REQ2049;
    }
}
