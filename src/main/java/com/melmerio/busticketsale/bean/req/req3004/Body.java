/*
 * Wraps one Req3004 payload inside a ReqBody; the accessors only store and return that reference.
 */
package com.melmerio.busticketsale.bean.req.req3004;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
    private Req3004 REQ3004;

    public Req3004 getREQ3004() {
        return REQ3004;
    }

    public void setREQ3004(Req3004 REQ3004) {
        this.REQ3004 = REQ3004;
    }
}
