/*
 * Carries a 6034 response payload: a bus number for verification, plus the result and description
 * of a schedule number query, all held as strings with plain accessors.
 */
package com.melmerio.busticketsale.bean.res.res6034;

import com.melmerio.busticketsale.bean.Bean;

public class RSP6034 extends Bean {
  private String VerifyBusNo;
  
  /**
   * Kept as a raw string, so callers interpret its value themselves.
   */
  private String QueryScheduleNoRes;
  
  private String QueryScheduleNoDesc;
  
  public String getVerifyBusNo() {
    return this.VerifyBusNo;
  }
  
  public void setVerifyBusNo(String verifyBusNo) {
    this.VerifyBusNo = verifyBusNo;
  }
  
  public String getQueryScheduleNoRes() {
    return this.QueryScheduleNoRes;
  }
  
  public void setQueryScheduleNoRes(String queryScheduleNoRes) {
    this.QueryScheduleNoRes = queryScheduleNoRes;
  }
  
  public String getQueryScheduleNoDesc() {
    return this.QueryScheduleNoDesc;
  }
  
  public void setQueryScheduleNoDesc(String queryScheduleNoDesc) {
    this.QueryScheduleNoDesc = queryScheduleNoDesc;
  }
}
