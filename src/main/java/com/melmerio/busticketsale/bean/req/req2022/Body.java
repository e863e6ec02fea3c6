/*
 * Wraps one Req2022 payload in its REQ2022 property, which stays null until setREQ2022 is called.
 */
package com.melmerio.busticketsale.bean.req.req2022;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
    private Req2022 REQ2022;

    public Req2022 getREQ2022() {
        return REQ2022;
    }

    public void setREQ2022(Req2022 REQ2022) {
        this.REQ2022 = REQ2022;
    }
}
