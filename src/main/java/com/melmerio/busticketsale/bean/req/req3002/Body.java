/*
 * Wraps one Req3002 payload inside a ReqBody subclass; getREQ3002 returns the stored reference, or
 * null before setREQ3002 is called.
 */
package com.melmerio.busticketsale.bean.req.req3002;

import com.melmerio.busticketsale.bean.req.ReqBody;

/**
 * @ClassName Body
 * @Description 登录接口
 **/
public class Body extends ReqBody {
    private Req3002 REQ3002;

    public Req3002 getREQ3002() {
        return REQ3002;
    }

    public void setREQ3002(Req3002 REQ3002) {
        this.REQ3002 = REQ3002;
    }
}
