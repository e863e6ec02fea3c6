/*
 * Holds one RSP4005 payload, linking Root's BODY to the coupon query result.
 */
package com.melmerio.busticketsale.bean.res.res4005;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean
{
	private RSP4005 RSP4005;

	public RSP4005 getRSP4005() {
		return RSP4005;
	}

	public void setRSP4005(RSP4005 rSP4005) {
		RSP4005 = rSP4005;
	}

	
}
