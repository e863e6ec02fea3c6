/*
 * Carries a 7003 response payload: a result string, a count string, a required-attribute string
 * and a list of SetProductPro entries, one per SKU.
 */
package com.melmerio.busticketsale.bean.res.res7003;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP7003 extends Bean {
  private String SetproductResult;
  
  private String SetproductNum;
  
  /**
   * Held as one String rather than as SetrequiredAttribute objects.
   */
  private String SetrequiredAttribute;
  
  /**
   * Starts as an empty list, so it is not null unless the setter is passed null. The getter hands
   * out this same list rather than a copy.
   */
  private ArrayList<SetProductPro> SetproductPro = new ArrayList<SetProductPro>();
  
  public String getSetproductResult() {
    return this.SetproductResult;
  }
  
  public void setSetproductResult(String setproductResult) {
    this.SetproductResult = setproductResult;
  }
  
  public String getSetproductNum() {
    return this.SetproductNum;
  }
  
  public void setSetproductNum(String setproductNum) {
    this.SetproductNum = setproductNum;
  }
  
  public String getSetrequiredAttribute() {
    return this.SetrequiredAttribute;
  }
  
  public void setSetrequiredAttribute(String setrequiredAttribute) {
    this.SetrequiredAttribute = setrequiredAttribute;
  }
  
  public ArrayList<SetProductPro> getSetproductPro() {
    return this.SetproductPro;
  }
  
  public void setSetproductPro(ArrayList<SetProductPro> setproductPro) {
    this.SetproductPro = setproductPro;
  }
}
