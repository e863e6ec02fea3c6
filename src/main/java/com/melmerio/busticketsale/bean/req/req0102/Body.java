/*
 * Body wrapper for message code 0102, carrying a single Req0102 payload in its REQ0102 field.
 */
package com.melmerio.busticketsale.bean.req.req0102;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {
    private Req0102 REQ0102;

    public Req0102 getREQ0102() {
        return REQ0102;
    }

    public void setREQ0102(Req0102 REQ0102) {
        this.REQ0102 = REQ0102;
    }
}
