/*
 * Body wrapper for message code 0103, carrying a single Req0103 payload in its REQ0103 field.
 */
package com.melmerio.busticketsale.bean.req.req0103;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
    private Req0103 REQ0103;

    public Req0103 getREQ0103() {
        return REQ0103;
    }

    public void setREQ0103(Req0103 REQ0103) {
        this.REQ0103 = REQ0103;
    }
}
