/*
 * Wraps one RSP0103 object through a getter and setter; it stays null until set.
 */
package com.melmerio.busticketsale.bean.res.res0103;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

    private RSP0103 RSP0103;

    public RSP0103 getRSP0103() {
        return RSP0103;
    }

    public void setRSP0103(RSP0103 RSP0103) {
        this.RSP0103 = RSP0103;
    }

}
