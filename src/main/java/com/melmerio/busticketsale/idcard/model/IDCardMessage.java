/*
 * Gathers the result of one ID card read into plain fields. Only name and idCardNo can be read
 * back through getters; every other field, including the photo bytes, has a setter only.
 */
package com.melmerio.busticketsale.idcard.model;

/**
 * What an ID card read gives: the holder's particulars, the issuing office and validity, the card's DN code and the
 * photo (imgUrl holds the photo's bytes).
 */
public class IDCardMessage {
    private String name;
    private String gender;
    private String nation;
    private String birthday;
    private String address;
    private String idCardNo;
    private String signOrgnization;
    private String signDate;
    private String effectiveDate;
    private String dnCode;
    /**
     * Despite its name this holds raw photo bytes; setImgUrl stores the array reference it is
     * given, so later changes to that array show here.
     */
    private byte[] imgUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returned exactly as set, with no format or length check, and null if never set.
     */
    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setSignOrgnization(String signOrgnization) {
        this.signOrgnization = signOrgnization;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setDnCode(String dnCode) {
        this.dnCode = dnCode;
    }

    public void setImgUrl(byte[] imgUrl) {
        this.imgUrl = imgUrl;
    }
}
