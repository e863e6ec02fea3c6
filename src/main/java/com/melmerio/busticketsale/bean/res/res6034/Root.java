/*
 * Top-level 6034 response holder that pairs a shared ResHead header with this package's Body,
 * which in turn holds the RSP6034 payload.
 */
package com.melmerio.busticketsale.bean.res.res6034;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.ResHead;

public class Root extends Bean {
  private ResHead HEAD;
  
  private Body BODY;
  
  public ResHead getHEAD() {
    return this.HEAD;
  }
  
  public void setHEAD(ResHead hEAD) {
    this.HEAD = hEAD;
  }
  
  public Body getBODY() {
    return this.BODY;
  }
  
  public void setBODY(Body bODY) {
    this.BODY = bODY;
  }
}
