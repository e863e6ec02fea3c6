/*
 * Extends SdkRequestBase with a single imei1 string and its accessors.
 */
package com.lornelix.pgw.dto;

public class SdkRequestBase1000 extends SdkRequestBase {
	/**
	 * 国际移动设备识别码
	 */
	private String imei1;
	
	public String getImei1() {
		return imei1;
	}
	public void setImei1(String imei1) {
		this.imei1 = imei1;
	}
	
	 
}
