package com.melmerio.busticketsale;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melmerio.busticketsale";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zhuhai";
  public static final int VERSION_CODE = 69;
  public static final String VERSION_NAME = "4.3.17";
  public static final String Encrypt_SALT = "YOUR_ENCRYPT_SALT";
  public static final String Encrypt_TOKEN = "YOUR_ENCRYPT_TOKEN";
  public static final String Oss_AccessKeyId = "YOUR_OSS_ACCESS_KEY_ID";
  public static final String Oss_AccessKeySecret = "YOUR_OSS_ACCESS_KEY_SECRET";
  public static final String Oss_BucketName = "YOUR_OSS_BUCKET_NAME";
  public static final String Oss_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";
}
