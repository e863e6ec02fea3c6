/*
 * Classifies a Throwable into a user-facing message and an ErrorStatus code, and keeps both in
 * companion fields shared by every caller. handleException sets both fields and returns the
 * message. getErrorCode(e) uses the same branch order but sets only the code. getErrorCode() reads
 * whichever code was stored last. For throwables matching no branch, handleException also uploads
 * the full stack trace, including the cause chain, from a background thread through
 * OssUploadUtils.
 */
package com.melmerio.busticketsale.http.exception

import android.net.ParseException
import com.google.gson.JsonParseException
import com.melmerio.busticketsale.utils.OssUploadUtils
import org.json.JSONException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ExceptionHandle {

    companion object {
        private val TAG = "ExceptionHandle"
        @JvmField
        var errorCode = ErrorStatus.UNKNOWN_ERROR
        var errorMsg = "请求失败，请稍后重试"

        fun handleException(e: Throwable): String {
            (e as java.lang.Throwable).printStackTrace();
            // Branch order decides the result; the first type that matches wins.
            if (e is ApiException) {
                // For an ApiException built from a message, this gives "java.lang.Throwable: "
                // plus that message, not the bare text.
                errorMsg = e.message.toString()
                errorCode = ErrorStatus.API_ERROR
            } else if (e is SocketTimeoutException) {
                errorMsg = "网络连接异常"
                errorCode = ErrorStatus.NETWORK_ERROR
            } else if (e is ConnectException) {
                errorMsg = "网络连接异常"
                errorCode = ErrorStatus.NETWORK_ERROR
            } else if (e is JsonParseException
                || e is JSONException
                || e is ParseException
            ) {
                errorMsg = "数据解析异常"
                errorCode = ErrorStatus.SERVER_ERROR
            } else if (e is ApiException) {
                errorMsg = e.message.toString()
                errorCode = ErrorStatus.SERVER_ERROR
            } else if (e is UnknownHostException) {
                errorMsg = "网络连接异常"
                errorCode = ErrorStatus.NETWORK_ERROR
            } else if (e is IllegalAccessException) {
                errorMsg = "参数错误"
                errorCode = ErrorStatus.SERVER_ERROR
            } else {
                //上传未知异常的完整堆栈
                Thread {
                    val writer_txt = StringWriter()
                    val pw = PrintWriter(writer_txt);
                    (e as java.lang.Throwable).printStackTrace(pw)
                    // Appends each nested cause's trace in turn until cause is null.
                    var cause = e.cause
                    while (cause != null) {
                        (cause as java.lang.Throwable).printStackTrace(pw)
                        cause = cause.cause
                    }
                    pw.close()
                    val result = writer_txt.toString()
                    OssUploadUtils.uploadMessage(result)
                }.start()
                // This message and code are set whether or not the upload succeeds.
                errorMsg = "未知错误，可能抛锚了吧~"
                errorCode = ErrorStatus.UNKNOWN_ERROR
            }
            return errorMsg
        }

        /** The code set by the last handleException or getErrorCode(e) call. */
        fun getErrorCode(): Int = errorCode

        /**
         * Sets errorCode as a side effect but leaves errorMsg as it was and uploads nothing, even
         * for unknown errors.
         */
        fun getErrorCode(e: Throwable): Int {
            if (e is ApiException) {
                errorCode = ErrorStatus.API_ERROR
            } else if (e is SocketTimeoutException) {
                errorCode = ErrorStatus.NETWORK_ERROR
            } else if (e is ConnectException) {
                errorCode = ErrorStatus.NETWORK_ERROR
            } else if (e is JsonParseException
                || e is JSONException
                || e is ParseException
            ) {
                errorCode = ErrorStatus.SERVER_ERROR
            } else if (e is ApiException) {
                errorCode = ErrorStatus.SERVER_ERROR
            } else if (e is UnknownHostException) {
                errorCode = ErrorStatus.NETWORK_ERROR
            } else if (e is IllegalAccessException) {
                errorCode = ErrorStatus.SERVER_ERROR
            } else {
                errorCode = ErrorStatus.UNKNOWN_ERROR
            }
            return errorCode
        }
    }
}
