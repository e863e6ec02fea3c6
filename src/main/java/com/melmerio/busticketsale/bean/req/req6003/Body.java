/*
 * Carries one Req6003 payload inside a ReqBody subclass, through a getter and setter with no
 * checks.
 */
package com.melmerio.busticketsale.bean.req.req6003;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
    private Req6003 REQ6003;

    public Req6003 getREQ6003() {
        return REQ6003;
    }

    public void setREQ6003(Req6003 REQ6003) {
        this.REQ6003 = REQ6003;
    }
}
