/*
 * Records one selected ticket by ticket number, bus number and boarding station code, with a flag
 * that marks it as special.
 */
package com.melmerio.busticketsale.bean;

/**
 * 选中订单
 */
public class CheckedTicketInfo {
    private String ticketNo;

    private String busNo;

    private String onStationCode;
    
    /**
     * Defaults to false. The three-argument constructor leaves it false, and only the
     * four-argument constructor or setSpecial can change it.
     */
    private boolean isSpecial = false;

    public CheckedTicketInfo() {

    }

    public CheckedTicketInfo(String ticketNo, String busNo, String onStationCode) {
        this.ticketNo = ticketNo;
        this.busNo = busNo;
        this.onStationCode = onStationCode;
    }
    
    public CheckedTicketInfo(String ticketNo, String busNo, String onStationCode, boolean isSpecial) {
        this.ticketNo = ticketNo;
        this.busNo = busNo;
        this.onStationCode = onStationCode;
        this.isSpecial = isSpecial;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String getOnStationCode() {
        return onStationCode;
    }

    public void setOnStationCode(String onStationCode) {
        this.onStationCode = onStationCode;
    }

	/**
	 * The getter and setter follow the boolean naming pattern isSpecial()/setSpecial() rather than
	 * mirroring the field name.
	 */
	public boolean isSpecial() {
		return isSpecial;
	}

	public void setSpecial(boolean isSpecial) {
		this.isSpecial = isSpecial;
	}
}
