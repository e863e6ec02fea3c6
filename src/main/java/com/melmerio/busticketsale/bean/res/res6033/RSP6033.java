/*
 * Carries a 6033 response payload: a ticket number and the result and description of a change
 * verification, all kept as strings.
 */
package com.melmerio.busticketsale.bean.res.res6033;

import com.melmerio.busticketsale.bean.Bean;

public class RSP6033 extends Bean {
  private String TicketNo;
  
  /**
   * Stored exactly as set, with no parsing or validation in this class.
   */
  private String ChangeVerifyRes;
  
  private String ChangeVerifyDesc;
  
  public String getTicketNo() {
    return this.TicketNo;
  }
  
  public void setTicketNo(String ticketNo) {
    this.TicketNo = ticketNo;
  }
  
  public String getChangeVerifyRes() {
    return this.ChangeVerifyRes;
  }
  
  public void setChangeVerifyRes(String changeVerifyRes) {
    this.ChangeVerifyRes = changeVerifyRes;
  }
  
  public String getChangeVerifyDesc() {
    return this.ChangeVerifyDesc;
  }
  
  public void setChangeVerifyDesc(String changeVerifyDesc) {
    this.ChangeVerifyDesc = changeVerifyDesc;
  }
}
