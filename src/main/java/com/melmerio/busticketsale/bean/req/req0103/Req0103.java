/*
 * Payload of request 0103 with three strings, MachineSN, VersionNo and VersionType, read and
 * written through plain accessors.
 */
package com.melmerio.busticketsale.bean.req.req0103;

import com.melmerio.busticketsale.bean.Bean;

public class Req0103 extends Bean {

    /**
     * MachineSN is set by the caller; it is not filled from the application's sn the way ReqHead's
     * Reserve is.
     */
    private String MachineSN;
    private String VersionNo;
    private String VersionType;

    public String getVersionNo() {
        return VersionNo;
    }

    public void setVersionNo(String versionNo) {
        VersionNo = versionNo;
    }

    public String getVersionType() {
        return VersionType;
    }

    public void setVersionType(String versionType) {
        VersionType = versionType;
    }

    public String getMachineSN() {
        return MachineSN;
    }

    public void setMachineSN(String machineSN) {
        MachineSN = machineSN;
    }
}
