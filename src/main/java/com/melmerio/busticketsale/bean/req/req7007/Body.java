/*
 * Request body wrapping one Req7007 payload in the REQ7007 field; the payload stays null until
 * set.
 */
package com.melmerio.busticketsale.bean.req.req7007;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {

    private Req7007 REQ7007;

    public Req7007 getREQ7007() {
        return REQ7007;
    }

    public void setREQ7007(Req7007 REQ7007) {
        this.REQ7007 = REQ7007;
    }

}
