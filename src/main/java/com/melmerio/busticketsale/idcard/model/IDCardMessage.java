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
    private byte[] imgUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getSignOrgnization() {
        return signOrgnization;
    }

    public void setSignOrgnization(String signOrgnization) {
        this.signOrgnization = signOrgnization;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getDnCode() {
        return dnCode;
    }

    public void setDnCode(String dnCode) {
        this.dnCode = dnCode;
    }

    public byte[] getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(byte[] imgUrl) {
        this.imgUrl = imgUrl;
    }
}
