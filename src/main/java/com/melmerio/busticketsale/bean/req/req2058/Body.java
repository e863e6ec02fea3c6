/*
 * Holds one Req2058 payload in a ReqBody subclass; the getter returns whatever the setter last
 * stored.
 */
package com.melmerio.busticketsale.bean.req.req2058;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {

    private Req2058 REQ2058;

    public Req2058 getREQ2058() {
        return REQ2058;
    }

    public void setREQ2058(Req2058 REQ2058) {
        this.REQ2058 = REQ2058;
    }
}
