/*
 * Describes one product in a 7002 response: its id, name, stock, sharing and working flags,
 * remark, merchant and category ids, and an image URL. Every field is a String, including the
 * stock and flag values, so any numeric or boolean meaning is left to callers.
 */
package com.melmerio.busticketsale.bean.res.res7002;

import com.melmerio.busticketsale.bean.Bean;

public class ProductInfo extends Bean {
  private String ProductId;
  
  private String ProductName;
  
  /**
   * The stock level is kept as text, so it must be parsed before any arithmetic.
   */
  private String Inventory;
  
  /**
   * The flag is stored as text, and this class defines no accepted values for it.
   */
  private String IsShare;
  
  private String Remark;
  
  private String IsWork;
  
  private String MerchantId;
  
  /**
   * Has the same name as the field in MallCategoryInfo, but the two are separate strings and
   * nothing here links them.
   */
  private String CategoryId;
  
  private String ImageUrl;
  
  public String getProductId() {
    return this.ProductId;
  }
  
  public void setProductId(String productId) {
    this.ProductId = productId;
  }
  
  public String getProductName() {
    return this.ProductName;
  }
  
  public void setProductName(String productName) {
    this.ProductName = productName;
  }
  
  public String getInventory() {
    return this.Inventory;
  }
  
  public void setInventory(String inventory) {
    this.Inventory = inventory;
  }
  
  public String getIsShare() {
    return this.IsShare;
  }
  
  public void setIsShare(String isShare) {
    this.IsShare = isShare;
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
  
  public String getMerchantId() {
    return this.MerchantId;
  }
  
  public void setMerchantId(String merchantId) {
    this.MerchantId = merchantId;
  }
  
  public String getCategoryId() {
    return this.CategoryId;
  }
  
  public void setCategoryId(String categoryId) {
    this.CategoryId = categoryId;
  }
  
  public String getImageUrl() {
    return this.ImageUrl;
  }
  
  public void setImageUrl(String imageUrl) {
    this.ImageUrl = imageUrl;
  }
}
