/*
 * Wraps one RSP2025 object through a getter and setter; it stays null until set.
 */
package com.melmerio.busticketsale.bean.res.res2025;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

    private RSP2025 RSP2025;

    public RSP2025 getRSP2025() {
        return RSP2025;
    }

    public void setRSP2025(RSP2025 RSP2025) {
        this.RSP2025 = RSP2025;
    }

}
