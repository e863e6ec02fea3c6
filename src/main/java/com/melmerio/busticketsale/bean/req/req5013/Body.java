/*
 * Carries one Req5013 payload inside a ReqBody subclass, through a getter and setter with no
 * checks.
 */
package com.melmerio.busticketsale.bean.req.req5013;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
    private Req5013 REQ5013;

    public Req5013 getREQ5013() {
        return REQ5013;
    }

    public void setREQ5013(Req5013 REQ5013) {
        this.REQ5013 = REQ5013;
    }
}
