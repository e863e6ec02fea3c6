/*
 * Integer codes that ExceptionHandle stores in errorCode; SUCCESS is read-only, and the error
 * codes are reassignable vars.
 */
package com.melmerio.busticketsale.http.exception

import kotlin.jvm.JvmField

/**
 * 状态码
 */
object ErrorStatus {
    /**
     * Exposed as a static field, so Java callers read it without Companion or getters.
     */
    @JvmField
    val SUCCESS = 200

    @JvmField
    var UNKNOWN_ERROR = 1002;
    @JvmField
    var SERVER_ERROR = 1003;
    @JvmField
    var NETWORK_ERROR = 1004;
    @JvmField
    var API_ERROR = 1005;

}
