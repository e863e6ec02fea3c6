/*
 * Wraps one Req4016 payload inside a ReqBody subclass; getREQ4016 returns the stored reference,
 * null before it is set.
 */
package com.melmerio.busticketsale.bean.req.req4016;

import com.melmerio.busticketsale.bean.req.ReqBody;

/**
 * @ClassName Body
 * @Description 会员账号变更
 **/
public class Body extends ReqBody {
    private Req4016 REQ4016;

    public Req4016 getREQ4016() {
        return REQ4016;
    }

    public void setREQ4016(Req4016 REQ4016) {
        this.REQ4016 = REQ4016;
    }
}
