package com.lornelix.pgw.SdkText;

import com.lornelix.pgw.dto.SdkRequestBase1002;
import com.lornelix.pgw.dto.SdkResponseBase1002;
import com.lornelix.pgw.dto.SecurityFactor;

public class TestJarInfoByImei1 {

	/**
	 * Fills every common request field plus imei1, then calls with trans code 1002.
	 */
	public static void main(String[] args) {
		SdkRequestBase1002 base = new SdkRequestBase1002();
		SecurityFactor security = new SecurityFactor();

		security.setEncryptFactor("ENCRYPT_FACTOR_PLACEHOLDER");
		security.setSignFactor("SIGN_FACTOR_PLACEHOLDER");

		base.setTransCode("1002");
		base.setVersion("2.0");
		base.setReqId("42c84003865032035121778fa");
		base.setAppId("APP_ID_PLACEHOLDER");
		base.setBizSequenceId("WEEAP4v4wdbgpcizbGV");
		base.setBizTime("20180823144202");
		// The security factor is attached to the request here, after both of its values are set.
		base.setSecurityFactor(security);
		base.setImei1("1111111");
		SdkClient sdk = new SdkClient("http://face.sdk-host.example:8080/sdk/tSdk");
		// On failure this is an empty response rather than null.
		SdkResponseBase1002 s = sdk.getSdkInfoByIMEI1(base);
		System.out.println("==s:" + s.toString());
	}

}
