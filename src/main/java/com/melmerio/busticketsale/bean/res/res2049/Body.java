/*
 * Wraps the single RSP2049 payload that sits under the BODY element of a Root response.
 */
package com.melmerio.busticketsale.bean.res.res2049;

import com.melmerio.busticketsale.bean.Bean;

public class Body extends Bean{
	private RSP2049 RSP2049;

	public RSP2049 getRSP2049() {
		return RSP2049;
	}

	public void setRSP2049(RSP2049 rsP2049) {
		RSP2049 = rsP2049;
	}
	
}
