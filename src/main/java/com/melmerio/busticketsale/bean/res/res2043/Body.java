/*
 * Wraps one RSP2043 object through a getter and setter; it stays null until set.
 */
package com.melmerio.busticketsale.bean.res.res2043;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

    private RSP2043 RSP2043;

    public RSP2043 getRSP2043() {
        return RSP2043;
    }

    public void setRSP2043(RSP2043 RSP2043) {
        this.RSP2043 = RSP2043;
    }

}
