/*
 * Command-line entry point that builds a transaction-1000 request with transCode and imei1 set,
 * sends it through SdkClient.getCIdInfoByIMEI1 to a plain http URL, and prints the response's
 * toString.
 */
package com.lornelix.pgw.SdkText;

import com.lornelix.pgw.dto.SdkRequestBase1000;
import com.lornelix.pgw.dto.SdkResponseBase1000;
import com.lornelix.pgw.dto.SecurityFactor;

public class TestJarCidByImei1 {

	public static void main(String[] args) {
		SdkRequestBase1000 base = new SdkRequestBase1000();
		SecurityFactor security = new SecurityFactor();

		security.setEncryptFactor("ENCRYPT_FACTOR_PLACEHOLDER");
		security.setSignFactor("SIGN_FACTOR_PLACEHOLDER");
		base.setTransCode("1000");
		base.setImei1("1111");
		SdkClient sdk = new SdkClient("http://face.sdk-host.example:8080/sdk/tSdk");
		SdkResponseBase1000 s = sdk.getCIdInfoByIMEI1(base);
		System.out.println("==s:" + s.toString());
	}

}
