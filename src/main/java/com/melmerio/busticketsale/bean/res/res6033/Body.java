/*
 * Wraps the single RSP6033 payload so that a 6033 Root can reach it through its BODY field.
 */
package com.melmerio.busticketsale.bean.res.res6033;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
  private RSP6033 RSP6033;
  
  public RSP6033 getRSP6033() {
    return this.RSP6033;
  }
  
  public void setRSP6033(RSP6033 rSP6033) {
    this.RSP6033 = rSP6033;
  }
}
