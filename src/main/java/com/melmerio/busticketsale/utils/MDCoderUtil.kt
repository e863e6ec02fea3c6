package com.melmerio.busticketsale.utils

import java.security.MessageDigest

object MDCoderUtil {

    /** MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    @JvmStatic
    fun MD5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder()
        for (b in digest) {
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
