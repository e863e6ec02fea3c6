/*
 * Holds the single RSP6029 payload of this body, read and replaced through one getter and setter.
 */
package com.melmerio.busticketsale.bean.res.res6029;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP6029 RSP6029;
	public RSP6029 getRSP6029() {
		return RSP6029;
	}

	public void setRSP6029(RSP6029 rsp6029) {
		RSP6029 = rsp6029;
	}
	
}
