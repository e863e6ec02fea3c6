/*
 * Command-line entry point that fills a transaction-1001 request with version, request and
 * business identifiers and a security factor, but no IMEI, and sends it through
 * SdkClient.getSdkInfo. The http URL makes HttpPostUtil carry the request, and any failure prints
 * as an empty response.
 */
package com.lornelix.pgw.SdkText;

import com.lornelix.pgw.dto.SdkRequestBase1001;
import com.lornelix.pgw.dto.SdkResponseBase1001;
import com.lornelix.pgw.dto.SecurityFactor;

public class TestJarSelectById {

	public static void main(String[] args) {
		SdkRequestBase1001 base = new SdkRequestBase1001();
		SecurityFactor security = new SecurityFactor();
		security.setEncryptFactor("ENCRYPT_FACTOR_PLACEHOLDER");
		security.setSignFactor("SIGN_FACTOR_PLACEHOLDER");
		base.setTransCode("1001");
		base.setVersion("2.0");
		base.setReqId("42c84003865032035121778fa");
		base.setAppId("APP_ID_PLACEHOLDER");
		base.setBizSequenceId("WEEAP4v4wdbgpcizbGV");
		base.setBizTime("20180823144202");
		base.setSecurityFactor(security);

		SdkClient sdk = new SdkClient("http://face.sdk-host.example:8080/sdk/tSdk");
		SdkResponseBase1001 s = sdk.getSdkInfo(base);
		System.out.println("==s:" + s.toString());
	}

}
