/*
 * Describes one mall category in a 7001 response: its id, its display name and a parent id, all as
 * plain strings with simple accessors.
 */
package com.melmerio.busticketsale.bean.res.res7001;

import com.melmerio.busticketsale.bean.Bean;

public class MallCategoryInfo extends Bean {
  private String CategoryId;
  
  private String CategoryName;
  
  /**
   * Held as a plain string, and this class does not resolve it to any other entry.
   */
  private String ParentId;
  
  public String getCategoryId() {
    return this.CategoryId;
  }
  
  public void setCategoryId(String categoryId) {
    this.CategoryId = categoryId;
  }
  
  public String getCategoryName() {
    return this.CategoryName;
  }
  
  public void setCategoryName(String categoryName) {
    this.CategoryName = categoryName;
  }
  
  public String getParentId() {
    return this.ParentId;
  }
  
  public void setParentId(String parentId) {
    this.ParentId = parentId;
  }
}
