/*
 * Has the same single-HEAD reply shape as the res0101 Root: just a ResHead, null until set, with
 * no body.
 */
package com.melmerio.busticketsale.bean.res.res0102;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean {

    private ResHead HEAD;

    public ResHead getHEAD() {
        return HEAD;
    }

    public void setHEAD(ResHead HEAD) {
        this.HEAD = HEAD;
    }

}
