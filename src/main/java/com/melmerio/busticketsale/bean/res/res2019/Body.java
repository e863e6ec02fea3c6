/*
 * Holds one RSP2019 record as the response body, reached only through its accessors.
 */
package com.melmerio.busticketsale.bean.res.res2019;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
    private RSP2019 RSP2019;

    public RSP2019 getRSP2019() {
        return RSP2019;
    }

    public void setRSP2019(RSP2019 RSP2019) {
        this.RSP2019 = RSP2019;
    }
}
