/*
 * Request body wrapping a single Req7006 payload under the REQ7006 field, with plain accessors.
 */
package com.melmerio.busticketsale.bean.req.req7006;

import com.melmerio.busticketsale.bean.req.ReqBody;

public class Body extends ReqBody {

    private Req7006 REQ7006;

    public Req7006 getREQ7006() {
        return REQ7006;
    }

    public void setREQ7006(Req7006 REQ7006) {
        this.REQ7006 = REQ7006;
    }

}
