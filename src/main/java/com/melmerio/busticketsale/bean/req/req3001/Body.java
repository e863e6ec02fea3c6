/*
 * Wraps one Req3001 payload inside a ReqBody subclass; the getter returns whatever the setter last
 * stored, or null before any call.
 */
package com.melmerio.busticketsale.bean.req.req3001;

import com.melmerio.busticketsale.bean.req.ReqBody;

/**
 * @ClassName Body
 * @Description 注册接口
 **/
public class Body extends ReqBody {
    private Req3001 REQ3001;

    public Req3001 getREQ3001() {
        return REQ3001;
    }

    public void setREQ3001(Req3001 REQ3001) {
        this.REQ3001 = REQ3001;
    }
}
