/*
 * Wraps one Req2018 payload in its REQ2018 property, which stays null until setREQ2018 is called.
 */
package com.melmerio.busticketsale.bean.req.req2018;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
    private Req2018 REQ2018;

    public Req2018 getREQ2018() {
        return REQ2018;
    }

    public void setREQ2018(Req2018 REQ2018) {
        this.REQ2018 = REQ2018;
    }
}
