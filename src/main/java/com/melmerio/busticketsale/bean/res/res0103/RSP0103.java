/*
 * Carries two text values, PackegUrl and ResMsg, each with its own getter and setter; neither is
 * checked or converted, and both stay null until set.
 */
package com.melmerio.busticketsale.bean.res.res0103;

import com.melmerio.busticketsale.bean.Bean;

public class RSP0103 extends Bean {

    private String PackegUrl;
    private String ResMsg;

    public String getPackegUrl() {
        return PackegUrl;
    }

    public void setPackegUrl(String PackegUrl) {
        this.PackegUrl = PackegUrl;
    }

    public String getResMsg() {
        return ResMsg;
    }

    public void setResMsg(String ResMsg) {
        this.ResMsg = ResMsg;
    }

}
