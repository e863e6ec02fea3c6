/*
 * Groups an order number and type with a list of PrintTicketInfo entries. The list starts empty
 * rather than null, so callers can add to it straight after construction.
 */
package com.melmerio.busticketsale.bean;

import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import java.util.ArrayList;

/**
 * The tickets to print for one paid cart order.
 */
public class CartPrintTicketInfo extends Bean {

    private String orderNo;
    private String orderType;
    private ArrayList<PrintTicketInfo> printTicketInfo = new ArrayList<>();

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<PrintTicketInfo> getPrintTicketInfo() {
        return printTicketInfo;
    }

    public void setPrintTicketInfo(ArrayList<PrintTicketInfo> printTicketInfo) {
        this.printTicketInfo = printTicketInfo;
    }

}
