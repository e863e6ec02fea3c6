/*
 * Describes one attribute entry with an id, a name, an order number, a required flag and a value,
 * all held as strings.
 */
package com.melmerio.busticketsale.bean.res.res7003;

import com.melmerio.busticketsale.bean.Bean;

public class SetrequiredAttribute extends Bean {
  /**
   * This field, ATTRIBUTE_NAME and IS_REQUIRED are public, so they can be changed without the
   * setters. ORDER_NUM and value are private.
   */
  public String ATTRIBUTE_ID;
  
  public String ATTRIBUTE_NAME;
  
  private String ORDER_NUM;
  
  /**
   * Starts as an empty string rather than null, unlike the other fields here.
   */
  private String value = "";
  
  public String IS_REQUIRED;
  
  public String getATTRIBUTE_ID() {
    return this.ATTRIBUTE_ID;
  }
  
  public void setATTRIBUTE_ID(String aTTRIBUTE_ID) {
    this.ATTRIBUTE_ID = aTTRIBUTE_ID;
  }
  
  public String getORDER_NUM() {
    return this.ORDER_NUM;
  }
  
  public void setORDER_NUM(String oRDER_NUM) {
    this.ORDER_NUM = oRDER_NUM;
  }
  
  public String getATTRIBUTE_NAME() {
    return this.ATTRIBUTE_NAME;
  }
  
  public void setATTRIBUTE_NAME(String aTTRIBUTE_NAME) {
    this.ATTRIBUTE_NAME = aTTRIBUTE_NAME;
  }
  
  public String getIS_REQUIRED() {
    return this.IS_REQUIRED;
  }
  
  public void setIS_REQUIRED(String iS_REQUIRED) {
    this.IS_REQUIRED = iS_REQUIRED;
  }
  
  public String getValue() {
    return this.value;
  }
  
  public void setValue(String value) {
    this.value = value;
  }
}
