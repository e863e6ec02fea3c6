/*
 * Bean wrapper holding one Rsp9999 in field RSP9999; XmlBean maps an RSP9999 element to it by that
 * exact field name.
 */
package com.melmerio.busticketsale.bean.res.res9999;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

    private static final long serialVersionUID = 4580919372637613735L;
    private Rsp9999 RSP9999;

    public Rsp9999 getRSP9999() {
        return RSP9999;
    }

    public void setRSP9999(Rsp9999 rSP9999) {
        RSP9999 = rSP9999;
    }

}
