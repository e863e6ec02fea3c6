/*
 * Body wrapper for message code 0101, carrying a single Req0101 payload in its REQ0101 field.
 */
package com.melmerio.busticketsale.bean.req.req0101;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
    private Req0101 REQ0101;

    public Req0101 getREQ0101() {
        return REQ0101;
    }

    public void setREQ0101(Req0101 REQ0101) {
        this.REQ0101 = REQ0101;
    }
}
