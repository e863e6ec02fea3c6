/*
 * Carries one Req6001 payload inside a ReqBody subclass, through a getter and setter with no
 * checks.
 */
package com.melmerio.busticketsale.bean.req.req6001;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
    private Req6001 REQ6001;

    public Req6001 getREQ6001() {
        return REQ6001;
    }

    public void setREQ6001(Req6001 REQ6001) {
        this.REQ6001 = REQ6001;
    }
}
