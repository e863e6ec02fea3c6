/*
 * Declares one public method, getSdk, whose body is empty.
 */
package com.lornelix.pgw.SdkText;

public class SdkServer {

	public void getSdk(){
	}
}
