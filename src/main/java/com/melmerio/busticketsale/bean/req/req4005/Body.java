/*
 * Wraps one Req4005 payload inside a ReqBody subclass; getREQ4005 returns the stored reference,
 * null before it is set.
 */
package com.melmerio.busticketsale.bean.req.req4005;

import com.melmerio.busticketsale.bean.req.ReqBody;

/**
 * @ClassName Body
 * @Description 订票支付
 **/
public class Body extends ReqBody {
    private Req4005 REQ4005;

    public Req4005 getREQ4005() {
        return REQ4005;
    }

    public void setREQ4005(Req4005 REQ4005) {
        this.REQ4005 = REQ4005;
    }
}
