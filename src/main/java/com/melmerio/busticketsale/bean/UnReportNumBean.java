package com.melmerio.busticketsale.bean;

/**
 * One entry of UnReportNumArray (6023/6024/6027): a line and its ticket count not yet reported.
 */
public class UnReportNumBean extends Bean {

    private String lineCode;
    private String ticketNum;

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

}
