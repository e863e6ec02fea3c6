/*
 * Wraps a 6002 response payload in one public RSP6002 field, which stays null until it is set and
 * has a getter and setter.
 */
package com.melmerio.busticketsale.bean.res.res6002;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

	public RSP6002 RSP6002;

	public com.melmerio.busticketsale.bean.res.res6002.RSP6002 getRSP6002() {
		return RSP6002;
	}

	public void setRSP6002(com.melmerio.busticketsale.bean.res.res6002.RSP6002 RSP6002) {
		this.RSP6002 = RSP6002;
	}
}
