/*
 * Converts an XML string to JSON text with org.json's XML.toJSONObject. A JSONException is printed
 * and an empty string is returned.
 */
package com.melmerio.busticketsale.utils

import org.json.JSONException
import org.json.XML

/**
 * 功能介绍：xml转json的工具类
 */
object XmlToJsonUtils {

    /**
     * 将xml转为json字符串，解析失败时返回空字符串
     */
    fun xml2Json(xml: String): String {
        try {
            val jsonObject = XML.toJSONObject(xml)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }
}
