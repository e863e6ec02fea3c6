/*
 * Wraps one RSP0104 object through a getter and setter; it stays null until set.
 */
package com.melmerio.busticketsale.bean.res.res0104;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

    private RSP0104 RSP0104;

    public RSP0104 getRSP0104() {
        return RSP0104;
    }

    public void setRSP0104(RSP0104 RSP0104) {
        this.RSP0104 = RSP0104;
    }

}
