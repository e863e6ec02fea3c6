package com.lornelix.pgw.dto;

/**
 * Request sent with trans code 1001 (transaction result by reqId). It adds nothing to the base.
 */
public class SdkRequestBase1001 extends SdkRequestBase {
}
