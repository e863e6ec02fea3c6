/*
 * Wraps one Req2025 payload in its REQ2025 property, which stays null until setREQ2025 is called.
 */
package com.melmerio.busticketsale.bean.req.req2025;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
    private Req2025 REQ2025;

    public Req2025 getREQ2025() {
        return REQ2025;
    }

    public void setREQ2025(Req2025 REQ2025) {
        this.REQ2025 = REQ2025;
    }
}
