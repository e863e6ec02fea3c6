/*
 * Wraps one RSP2017 record as a response body; the field is public, so direct writes bypass the
 * setter.
 */
package com.melmerio.busticketsale.bean.res.res2017;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
    public RSP2017 RSP2017;

    public RSP2017 getRSP2017() {
        return RSP2017;
    }

    public void setRSP2017(RSP2017 RSP2017) {
        this.RSP2017 = RSP2017;
    }
}
