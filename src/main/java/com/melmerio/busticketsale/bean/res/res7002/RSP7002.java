/*
 * Carries a 7002 response payload: a result string, a count string and a list of ProductInfo
 * entries. Unlike the other payloads here, its field names start in lower case.
 */
package com.melmerio.busticketsale.bean.res.res7002;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP7002 extends Bean {
  private String productInfoResult;
  
  private String productInfoNum;
  
  /**
   * Starts as an empty list, so it is not null until the setter is given null. The getter returns
   * this same list, so edits made by callers change this object.
   */
  private ArrayList<ProductInfo> productInfo = new ArrayList<ProductInfo>();
  
  public String getProductInfoResult() {
    return this.productInfoResult;
  }
  
  public void setProductInfoResult(String productInfoResult) {
    this.productInfoResult = productInfoResult;
  }
  
  public String getProductInfoNum() {
    return this.productInfoNum;
  }
  
  public void setProductInfoNum(String productInfoNum) {
    this.productInfoNum = productInfoNum;
  }
  
  public ArrayList<ProductInfo> getProductInfo() {
    return this.productInfo;
  }
  
  public void setProductInfo(ArrayList<ProductInfo> productInfo) {
    this.productInfo = productInfo;
  }
}
