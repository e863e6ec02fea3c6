/*
 * Wraps one Req4006 payload inside a ReqBody subclass; getREQ4006 returns the stored reference,
 * null before it is set.
 */
package com.melmerio.busticketsale.bean.req.req4006;

import com.melmerio.busticketsale.bean.req.ReqBody;

/**
 * @ClassName Body
 * @Description 检票回传
 **/
public class Body extends ReqBody {
    private Req4006 REQ4006;

    public Req4006 getREQ4006() {
        return REQ4006;
    }

    public void setREQ4006(Req4006 REQ4006) {
        this.REQ4006 = REQ4006;
    }
}
