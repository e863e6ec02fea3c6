/*
 * Wraps one RSP2040 object through a getter and setter; it stays null until set.
 */
package com.melmerio.busticketsale.bean.res.res2040;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

    private RSP2040 RSP2040;

    public RSP2040 getRSP2040() {
        return RSP2040;
    }

    public void setRSP2040(RSP2040 RSP2040) {
        this.RSP2040 = RSP2040;
    }

}
