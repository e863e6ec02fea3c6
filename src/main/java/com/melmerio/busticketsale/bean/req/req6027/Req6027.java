/*
 * Holds a single line code string on top of Bean; the setter stores it unchanged, null included.
 */
package com.melmerio.busticketsale.bean.req.req6027;

import com.melmerio.busticketsale.bean.Bean;

public class Req6027 extends Bean {
	private String LineCode;
	public String getLineCode() {
		return LineCode;
	}
	public void setLineCode(String lineCode) {
		LineCode = lineCode;
	}
}
