/*
 * Wraps one Req2040 payload in a ReqBody subclass; the getter returns exactly what the setter last
 * stored.
 */
package com.melmerio.busticketsale.bean.req.req2040;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {

    private Req2040 REQ2040;

    public Req2040 getREQ2040() {
        return REQ2040;
    }

    public void setREQ2040(Req2040 REQ2040) {
        this.REQ2040 = REQ2040;
    }
}
