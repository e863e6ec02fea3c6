/*
 * Wraps one Req2020 payload in its REQ2020 property, which stays null until setREQ2020 is called.
 */
package com.melmerio.busticketsale.bean.req.req2020;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
    private Req2020 REQ2020;

    public Req2020 getREQ2020() {
        return REQ2020;
    }

    public void setREQ2020(Req2020 REQ2020) {
        this.REQ2020 = REQ2020;
    }
}
