/*
 * Wraps one Req2024 payload in its REQ2024 property, which stays null until setREQ2024 is called.
 */
package com.melmerio.busticketsale.bean.req.req2024;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
    private Req2024 REQ2024;

    public Req2024 getREQ2024() {
        return REQ2024;
    }

    public void setREQ2024(Req2024 REQ2024) {
        this.REQ2024 = REQ2024;
    }
}
