/*
 * Body wrapper for message code 2001, carrying a single Req2001 payload in its REQ2001 field.
 */
package com.melmerio.busticketsale.bean.req.req2001;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
    private Req2001 REQ2001;

    public Req2001 getREQ2001() {
        return REQ2001;
    }

    public void setREQ2001(Req2001 REQ2001) {
        this.REQ2001 = REQ2001;
    }
}
