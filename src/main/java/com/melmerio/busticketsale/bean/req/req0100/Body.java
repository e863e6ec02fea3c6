/*
 * Body wrapper for message code 0100, carrying a single Req0100 payload in its REQ0100 field.
 */
package com.melmerio.busticketsale.bean.req.req0100;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {

    private Req0100 REQ0100;
    
    public Req0100 getREQ0100() {
        return REQ0100;
    }

    public void setREQ0100(Req0100 REQ0100) {
        this.REQ0100 = REQ0100;
    }
}
