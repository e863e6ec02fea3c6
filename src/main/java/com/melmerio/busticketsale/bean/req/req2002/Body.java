/*
 * Body wrapper for message code 2002, carrying a single Req2002 payload in its REQ2002 field.
 */
package com.melmerio.busticketsale.bean.req.req2002;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
    private Req2002 REQ2002;

    public Req2002 getREQ2002() {
        return REQ2002;
    }

    public void setREQ2002(Req2002 REQ2002) {
        this.REQ2002 = REQ2002;
    }

}
