/*
 * Holds two city strings and a third string named isBack; the two city fields are public, and
 * their accessors follow the getsCitys/seteCitys naming.
 */
package com.melmerio.busticketsale.bean.res.res4004;

import com.melmerio.busticketsale.bean.Bean;

public class EnableCity extends Bean {
	public String sCitys;
	public String eCitys;
	private String isBack;
	
	public String getsCitys() {
		return sCitys;
	}
	public void setsCitys(String sCitys) {
		this.sCitys = sCitys;
	}
	public String geteCitys() {
		return eCitys;
	}
	public void seteCitys(String eCitys) {
		this.eCitys = eCitys;
	}
	public String getIsBack() {
		return isBack;
	}
	public void setIsBack(String isBack) {
		this.isBack = isBack;
	}
}
