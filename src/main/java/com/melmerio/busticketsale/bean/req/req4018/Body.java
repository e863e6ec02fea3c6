/*
 * Wraps one Req4018 payload inside a ReqBody subclass; getREQ4018 returns the stored reference,
 * null before it is set.
 */
package com.melmerio.busticketsale.bean.req.req4018;

import com.melmerio.busticketsale.bean.req.ReqBody;

/**
 * @ClassName Body
 * @Description 积分兑换
 **/
public class Body extends ReqBody {
    private Req4018 REQ4018;

    public Req4018 getREQ4018() {
        return REQ4018;
    }

    public void setREQ4018(Req4018 REQ4018) {
        this.REQ4018 = REQ4018;
    }
}
