/*
 * Wraps one Req4015 payload inside a ReqBody subclass; getREQ4015 returns the stored reference,
 * null before it is set.
 */
package com.melmerio.busticketsale.bean.req.req4015;

import com.melmerio.busticketsale.bean.req.ReqBody;

/**
 * @ClassName Body
 * @Description 密码找回重置
 **/
public class Body extends ReqBody {
    private Req4015 REQ4015;

    public Req4015 getREQ4015() {
        return REQ4015;
    }

    public void setREQ4015(Req4015 REQ4015) {
        this.REQ4015 = REQ4015;
    }
}
