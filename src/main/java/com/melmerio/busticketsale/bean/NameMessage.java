/*
 * Mutable carrier for one passenger's details: sixteen String fields, each with a getter and
 * setter that store and return the value unchanged, so any field left unset stays null. Codes and
 * their display names sit side by side, ticketType with ticketTypeName and idType with idTypeName.
 * Nothing here keeps each pair consistent, so a caller that changes a code must update its name
 * too.
 */
package com.melmerio.busticketsale.bean;

/**
 * One passenger's real-name and travel details, sent in PassengerPaperJson (Gson: keys are these field names).
 */
public class NameMessage extends Bean {

    private String ticketType;
    private String ticketTypeName;
    /**
     * The full name is held apart from the first and last name fields; setting one does not fill
     * in or split the others.
     */
    private String name;
    private String fstName;
    private String lstName;
    private String idType;
    private String idTypeName;
    /**
     * The ID number is stored as text, so leading zeros and letters are kept as given.
     */
    private String idNo;
    private String nation;
    /**
     * Birth date is a plain string with no enforced format; the caller must produce whatever
     * format is expected downstream.
     */
    private String birth;
    private String tel;
    /**
     * The four flight fields are independent, and nothing requires them to be set together.
     */
    private String flightNo;
    private String flightDate;
    private String flightDepart;
    private String flightArrive;
    /**
     * Optional code that stays null when none is set.
     */
    private String promotionCode;

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getTicketTypeName() {
        return ticketTypeName;
    }

    public void setTicketTypeName(String ticketTypeName) {
        this.ticketTypeName = ticketTypeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFstName() {
        return fstName;
    }

    public void setFstName(String fstName) {
        this.fstName = fstName;
    }

    public String getLstName() {
        return lstName;
    }

    public void setLstName(String lstName) {
        this.lstName = lstName;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdTypeName() {
        return idTypeName;
    }

    public void setIdTypeName(String idTypeName) {
        this.idTypeName = idTypeName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getFlightDepart() {
        return flightDepart;
    }

    public void setFlightDepart(String flightDepart) {
        this.flightDepart = flightDepart;
    }

    public String getFlightArrive() {
        return flightArrive;
    }

    public void setFlightArrive(String flightArrive) {
        this.flightArrive = flightArrive;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

}
