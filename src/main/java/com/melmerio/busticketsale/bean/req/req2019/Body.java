/*
 * Wraps one Req2019 payload in its REQ2019 property, which stays null until setREQ2019 is called.
 */
package com.melmerio.busticketsale.bean.req.req2019;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
    private Req2019 REQ2019;

    public Req2019 getREQ2019() {
        return REQ2019;
    }

    public void setREQ2019(Req2019 REQ2019) {
        this.REQ2019 = REQ2019;
    }
}
