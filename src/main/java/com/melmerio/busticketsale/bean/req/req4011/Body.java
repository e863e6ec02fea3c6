/*
 * Wraps one Req4011 payload inside a ReqBody subclass; getREQ4011 returns the stored reference,
 * null before it is set.
 */
package com.melmerio.busticketsale.bean.req.req4011;

import com.melmerio.busticketsale.bean.req.ReqBody;

/**
 * @ClassName Body
 * @Description 获取用户信息
 **/
public class Body extends ReqBody {
    private Req4011 REQ4011;

    public Req4011 getREQ4011() {
        return REQ4011;
    }

    public void setREQ4011(Req4011 REQ4011) {
        this.REQ4011 = REQ4011;
    }
}
