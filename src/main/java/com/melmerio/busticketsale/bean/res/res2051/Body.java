/*
 * Wraps the RSP2051 payload under BODY, held in a public field with matching accessors.
 */
package com.melmerio.busticketsale.bean.res.res2051;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{

	public RSP2051 RSP2051;

	public RSP2051 getRSP2051() {
		return RSP2051;
	}

	public void setRSP2051(RSP2051 rSP2051) {
		RSP2051 = rSP2051;
	}

}
