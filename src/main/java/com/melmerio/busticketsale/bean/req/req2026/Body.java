/*
 * Wraps one Req2026 payload in its REQ2026 property, which stays null until setREQ2026 is called.
 */
package com.melmerio.busticketsale.bean.req.req2026;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody{
    private Req2026 REQ2026;

    public Req2026 getREQ2026() {
        return REQ2026;
    }

    public void setREQ2026(Req2026 REQ2026) {
        this.REQ2026 = REQ2026;
    }
}
