/*
 * Holds one Req2061 payload in a ReqBody subclass, stored and handed back unchanged by its
 * accessors.
 */
package com.melmerio.busticketsale.bean.req.req2061;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {

    private Req2061 REQ2061;

    public Req2061 getREQ2061() {
        return REQ2061;
    }

    public void setREQ2061(Req2061 REQ2061) {
        this.REQ2061 = REQ2061;
    }
}
