/*
 * Carries one Req6002 payload inside a ReqBody subclass, through a getter and setter with no
 * checks.
 */
package com.melmerio.busticketsale.bean.req.req6002;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
    private Req6002 REQ6002;

    public Req6002 getREQ6002() {
        return REQ6002;
    }

    public void setREQ6002(Req6002 REQ6002) {
        this.REQ6002 = REQ6002;
    }
}
