package com.melmerio.busticketsale.utils

/**
 * Crash reports of unknown request errors. The Aliyun OSS SDK and account (BuildConfig.Oss_*) are
 * not available in this build, so the report is written to the log instead of being uploaded.
 */
object OssUploadUtils {

    @JvmStatic
    fun uploadMessage(message: String) {
        LogUtils.e("OssUploadUtils: " + message)
    }
}
