/*
 * Body wrapper for message code 0104, carrying a single Req0104 payload in its REQ0104 field.
 */
package com.melmerio.busticketsale.bean.req.req0104;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
    private Req0104 REQ0104;

    public Req0104 getREQ0104() {
        return REQ0104;
    }

    public void setREQ0104(Req0104 REQ0104) {
        this.REQ0104 = REQ0104;
    }
}
