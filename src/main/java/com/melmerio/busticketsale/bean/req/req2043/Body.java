/*
 * Holds one Req2043 payload in a ReqBody subclass; the setter keeps the reference and the getter
 * hands it back.
 */
package com.melmerio.busticketsale.bean.req.req2043;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {

    private Req2043 REQ2043;

    public Req2043 getREQ2043() {
        return REQ2043;
    }

    public void setREQ2043(Req2043 REQ2043) {
        this.REQ2043 = REQ2043;
    }
}
