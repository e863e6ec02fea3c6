/*
 * Runtime exception that wraps a cause, with an optional private integer code.
 */
package com.melmerio.busticketsale.http.exception

class ApiException : RuntimeException {

    private var code: Int? = null

    constructor(throwable: Throwable,code:Int): super(throwable){
        this.code = code;
    }


    /**
     * RuntimeException(cause) takes cause.toString() as its message, so getMessage gives
     * "java.lang.Throwable: " followed by the text.
     */
    constructor(message: String): super(Throwable(message))


}
