/*
 * Wraps the RSP7003 payload so that a 7003 Root can expose it through its BODY field.
 */
package com.melmerio.busticketsale.bean.res.res7003;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {
  private RSP7003 RSP7003;
  
  public RSP7003 getRSP7003() {
    return this.RSP7003;
  }
  
  public void setRSP7003(RSP7003 rSP7003) {
    this.RSP7003 = rSP7003;
  }
}
