/*
 * Carries one Req5012 payload inside a ReqBody subclass, through a getter and setter with no
 * checks.
 */
package com.melmerio.busticketsale.bean.req.req5012;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
    private Req5012 REQ5012;

    public Req5012 getREQ5012() {
        return REQ5012;
    }

    public void setREQ5012(Req5012 REQ5012) {
        this.REQ5012 = REQ5012;
    }
}
