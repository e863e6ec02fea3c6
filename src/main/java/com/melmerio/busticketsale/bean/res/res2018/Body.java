/*
 * Holds one RSP2018 record as the response body; here the field is private and reached only
 * through accessors.
 */
package com.melmerio.busticketsale.bean.res.res2018;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
    private RSP2018 RSP2018;

    public RSP2018 getRSP2018() {
        return RSP2018;
    }

    public void setRSP2018(RSP2018 RSP2018) {
        this.RSP2018 = RSP2018;
    }
}
