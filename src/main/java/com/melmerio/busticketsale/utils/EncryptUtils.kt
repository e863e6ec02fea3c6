package com.melmerio.busticketsale.utils

import com.melmerio.busticketsale.BuildConfig

object EncryptUtils {

    /**
     * Sign of the mall delivery requests: the parameters sorted by name and joined as
     * "k1=v1&k2=v2&...", followed by "&key=" and BuildConfig.Encrypt_SALT, hashed with MD5 and
     * written in upper case. A "sign" entry in the map is left out.
     */
    @JvmStatic
    fun getSign(params: Map<String, String>): String {
        val text = params.keys.filter { it != "sign" }.sorted()
            .joinToString("&") { "$it=${params[it]}" } + "&key=" + BuildConfig.Encrypt_SALT
        return MDCoderUtil.MD5(text).toUpperCase()
    }
}
