/*
 * Holds one pay type's code and name as two strings.
 */
package com.melmerio.busticketsale.bean.res.res2001;

import com.melmerio.busticketsale.bean.Bean;

/**
 * One pay type of RSP2001.PayTypeJson ([{ptCode, ptName}], read with Gson).
 */
public class PayType extends Bean {

    private String ptCode;
    private String ptName;

    /**
     * Leaves both fields null; Gson, named above, can build entries through this constructor,
     * while the two-argument form below fills both at once.
     */
    public PayType() {
    }
    
    public PayType(String ptCode, String ptName) {
        this.ptCode = ptCode;
        this.ptName = ptName;
    }

    public String getPtCode() {
        return ptCode;
    }

    public void setPtCode(String ptCode) {
        this.ptCode = ptCode;
    }

    public String getPtName() {
        return ptName;
    }

    public void setPtName(String ptName) {
        this.ptName = ptName;
    }

}
