package com.melmerio.busticketsale.bean;

/**
 * A transfer kind offered by the GAo transfer screen (6029 kind code and its name).
 */
public class TransferKindInfo extends Bean {

    private String kindCode;
    private String kindName;

    public TransferKindInfo(String kindCode, String kindName) {
        this.kindCode = kindCode;
        this.kindName = kindName;
    }

    public String getKindCode() {
        return kindCode;
    }

    public void setKindCode(String kindCode) {
        this.kindCode = kindCode;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

}
