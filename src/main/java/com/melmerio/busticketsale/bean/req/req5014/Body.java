/*
 * Carries one Req5014 payload inside a ReqBody subclass, through a getter and setter with no
 * checks.
 */
package com.melmerio.busticketsale.bean.req.req5014;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
    private Req5014 REQ5014;

    public Req5014 getREQ5014() {
        return REQ5014;
    }

    public void setREQ5014(Req5014 REQ5014) {
        this.REQ5014 = REQ5014;
    }
}
