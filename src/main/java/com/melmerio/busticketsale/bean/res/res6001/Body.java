/*
 * Wraps a 6001 response payload in one public RSP6001 field, which stays null until it is set and
 * is also reachable through a getter and setter.
 */
package com.melmerio.busticketsale.bean.res.res6001;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean {

	public RSP6001 RSP6001;

	public com.melmerio.busticketsale.bean.res.res6001.RSP6001 getRSP6001() {
		return RSP6001;
	}

	public void setRSP6001(com.melmerio.busticketsale.bean.res.res6001.RSP6001 RSP6001) {
		this.RSP6001 = RSP6001;
	}
}
