package com.melmerio.busticketsale.utils

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

object DesUtils {

    /**
     * DES (ECB, PKCS5 padding) of the text's UTF-8 bytes, keyed with the first 8 bytes of [key]
     * (its UTF-8 bytes, padded with zero bytes when shorter), written as upper-case hex.
     */
    @JvmStatic
    fun DES_Encode(text: String, key: String): String {
        val keyBytes = key.toByteArray(Charsets.UTF_8).copyOf(8)
        val secret = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(keyBytes))
        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secret)
        val sb = StringBuilder()
        for (b in cipher.doFinal(text.toByteArray(Charsets.UTF_8))) {
            sb.append(String.format("%02X", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
