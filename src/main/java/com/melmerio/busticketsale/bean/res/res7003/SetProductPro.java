/*
 * Describes one SKU of a product in a 7003 response: product and organisation codes, SKU id and
 * name, remark, price and currency, image, stock, flags and an attribute string. Besides these
 * fields it keeps a subtotal and a count, which both start at "0", so a read before any set gives
 * zero rather than null. All values, including price and amounts, are Strings.
 */
package com.melmerio.busticketsale.bean.res.res7003;

import com.melmerio.busticketsale.bean.Bean;

public class SetProductPro extends Bean {
  private String ProductId;
  
  private String OrgCode;
  
  private String SKU;
  
  private String SKUName;
  
  private String Remark;
  
  /**
   * Kept as text, with the currency stored in a separate field, so convert it before any
   * arithmetic.
   */
  private String Price;
  
  private String Currency;
  
  private String ImageUrl;
  
  private String Inventory;
  
  private String IsWork;
  
  private String IsMore;
  
  /**
   * A single string that this class does not split into SetrequiredAttribute objects.
   */
  private String AttributeInfo;
  
  /**
   * Defaults to "0". The setter accepts any string, including null or non-numeric text, without
   * checks.
   */
  private String subTotalMoney = "0";
  
  /**
   * Also defaults to "0" and is stored as text, so callers must parse it before doing arithmetic.
   */
  private String count = "0";
  
  public String getSKU() {
    return this.SKU;
  }
  
  public void setSKU(String sKU) {
    this.SKU = sKU;
  }
  
  public String getSKUName() {
    return this.SKUName;
  }
  
  public void setSKUName(String sKUName) {
    this.SKUName = sKUName;
  }
  
  public String getProductId() {
    return this.ProductId;
  }
  
  public void setProductId(String productId) {
    this.ProductId = productId;
  }
  
  public String getInventory() {
    return this.Inventory;
  }
  
  public void setInventory(String inventory) {
    this.Inventory = inventory;
  }
  
  public String getOrgCode() {
    return this.OrgCode;
  }
  
  public void setOrgCode(String orgCode) {
    this.OrgCode = orgCode;
  }
  
  public String getRemark() {
    return this.Remark;
  }
  
  public void setRemark(String remark) {
    this.Remark = remark;
  }
  
  public String getIsWork() {
    return this.IsWork;
  }
  
  public void setIsWork(String isWork) {
    this.IsWork = isWork;
  }
  
  public String getPrice() {
    return this.Price;
  }
  
  public void setPrice(String price) {
    this.Price = price;
  }
  
  public String getCurrency() {
    return this.Currency;
  }
  
  public void setCurrency(String currency) {
    this.Currency = currency;
  }
  
  public String getImageUrl() {
    return this.ImageUrl;
  }
  
  public void setImageUrl(String imageUrl) {
    this.ImageUrl = imageUrl;
  }
  
  public String getIsMore() {
    return this.IsMore;
  }
  
  public void setIsMore(String isMore) {
    this.IsMore = isMore;
  }
  
  public String getAttributeInfo() {
    return this.AttributeInfo;
  }
  
  public void setAttributeInfo(String attributeInfo) {
    this.AttributeInfo = attributeInfo;
  }
  
  public String getSubTotalMoney() {
    return this.subTotalMoney;
  }
  
  public void setSubTotalMoney(String subTotalMoney) {
    this.subTotalMoney = subTotalMoney;
  }
  
  public String getCount() {
    return this.count;
  }
  
  public void setCount(String count) {
    this.count = count;
  }
}
