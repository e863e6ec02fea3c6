/*
 * Body wrapper for message code 1000, carrying a single Req1000 payload in its REQ1000 field.
 */
package com.melmerio.busticketsale.bean.req.req1000;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
    private Req1000 REQ1000;

    public Req1000 getREQ1000() {
        return REQ1000;
    }

    public void setREQ1000(Req1000 REQ1000) {
        this.REQ1000 = REQ1000;
    }
}
