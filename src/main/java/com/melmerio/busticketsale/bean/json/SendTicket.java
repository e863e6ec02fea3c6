/*
 * Carries seven string values of a ticket-sending record on top of what Bean supplies, with one
 * getter and setter per field. No value is checked or converted.
 */
package com.melmerio.busticketsale.bean.json;

import com.melmerio.busticketsale.bean.Bean;

public class SendTicket extends Bean {
    private String bNo;
    private String tNo;
    private String res;
    private String sNo;
    private String dFlag;
    private String tKind;
    private String vType;

    /**
     * The accessors keep the lower-case letter after get and set, so introspection yields vType,
     * bNo and so on. Renaming one to getVType would change the derived name to VType.
     */
    public String getvType() {
        return vType;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }

    public String getbNo() {
        return bNo;
    }

    public void setbNo(String bNo) {
        this.bNo = bNo;
    }

    public String gettNo() {
        return tNo;
    }

    public void settNo(String tNo) {
        this.tNo = tNo;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getsNo() {
        return sNo;
    }

    public void setsNo(String sNo) {
        this.sNo = sNo;
    }

    public String getdFlag() {
        return dFlag;
    }

    /**
     * Only assigns the value. Any flag meaning carried by dFlag is interpreted by the callers, not
     * here.
     */
    public void setdFlag(String dFlag) {
        this.dFlag = dFlag;

    }

    public String gettKind() {
        return tKind;
    }

    public void settKind(String tKind) {
        this.tKind = tKind;
    }
}
