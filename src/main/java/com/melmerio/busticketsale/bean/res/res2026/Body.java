/*
 * Wraps one RSP2026 object through a getter and setter; it stays null until set.
 */
package com.melmerio.busticketsale.bean.res.res2026;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

    private RSP2026 RSP2026;

    public RSP2026 getRSP2026() {
        return RSP2026;
    }

    public void setRSP2026(RSP2026 RSP2026) {
        this.RSP2026 = RSP2026;
    }

}
