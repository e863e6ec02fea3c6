/*
 * Wraps the single RSP6034 payload so that a 6034 Root can expose it through its BODY field.
 */
package com.melmerio.busticketsale.bean.res.res6034;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
  private RSP6034 RSP6034;
  
  public RSP6034 getRSP6034() {
    return this.RSP6034;
  }
  
  public void setRSP6034(RSP6034 rSP6034) {
    this.RSP6034 = rSP6034;
  }
}
