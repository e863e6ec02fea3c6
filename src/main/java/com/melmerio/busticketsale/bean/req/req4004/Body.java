/*
 * Wraps one Req4004 payload inside a ReqBody subclass; the field stays null until setREQ4004 is
 * called.
 */
package com.melmerio.busticketsale.bean.req.req4004;

import com.melmerio.busticketsale.bean.req.ReqBody;

/**
 * @ClassName Body
 * @Description 查询检票码（工作人员）
 **/
public class Body extends ReqBody {
    private Req4004 REQ4004;

    public Req4004 getREQ4004() {
        return REQ4004;
    }

    public void setREQ4004(Req4004 REQ4004) {
        this.REQ4004 = REQ4004;
    }
}
