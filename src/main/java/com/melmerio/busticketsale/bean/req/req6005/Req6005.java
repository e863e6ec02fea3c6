/*
 * Bean for a 6005 request that carries only a departure date, kept as an unparsed string.
 */
package com.melmerio.busticketsale.bean.req.req6005;

import com.melmerio.busticketsale.bean.Bean;

public class Req6005 extends Bean {
	private String DepartDate;//发车日期

	public String getDepartDate() {
		return DepartDate;
	}

	public void setDepartDate(String departDate) {
		DepartDate = departDate;
	}


}
