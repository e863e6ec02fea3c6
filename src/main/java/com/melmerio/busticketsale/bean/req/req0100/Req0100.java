/*
 * Payload of request 0100: three strings, Vendor, Model and Ver, with plain accessors and no
 * validation.
 */
package com.melmerio.busticketsale.bean.req.req0100;

import com.melmerio.busticketsale.bean.Bean;

public class Req0100 extends Bean {
    private String Vendor;
    private String Model;
    /**
     * This Ver belongs to the body and is separate from ReqHead's Ver, which defaults to "1000".
     */
    private String Ver;

    public String getVendor() {
        return Vendor;
    }

    public void setVendor(String vendor) {
        Vendor = vendor;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getVer() {
        return Ver;
    }

    public void setVer(String ver) {
        Ver = ver;
    }
}
