/*
 * Wraps one Req2021 payload in its REQ2021 property, which stays null until setREQ2021 is called.
 */
package com.melmerio.busticketsale.bean.req.req2021;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
    private Req2021 REQ2021;

    public Req2021 getREQ2021() {
        return REQ2021;
    }

    public void setREQ2021(Req2021 REQ2021) {
        this.REQ2021 = REQ2021;
    }
}
