/*
 * Groups text helpers: an input filter that rewrites an EditText as the user types, and pure
 * functions for URL encoding, defaults for empty strings, insertion, full-width to half-width
 * conversion, money addition and regex checks of letters, phone numbers, JSON and password
 * strength. Only stringFilter has lasting effect, through the TextWatcher it attaches to the
 * field. The textType enum at the end picks which character set that filter keeps.
 */
package com.melmerio.busticketsale.utils

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.net.URLEncoder
import java.text.DecimalFormat
import java.util.regex.Pattern

object StringUtils {
    /**
     * 限制EditText输入框规定输入类型
     *
     * @param et
     * @param type 一般文本输入框 :textType.TEXT_NOMAL; 密码输入框使用
     * :textType.TEXT_PWD;
     */
    fun stringFilter(et: EditText, type: textType) {
        // Each call adds another listener to the field, and the listener stays attached; only
        // onTextChanged does any work.
        et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
                var regex = ""
                // TEXT_NOMAL keeps ASCII letters, digits and the CJK ideographs U+4E00 to U+9FA5;
                // TEXT_PWD keeps letters, digits and # $ % & *.
                if (type == textType.TEXT_NOMAL) {
                    regex = "[^a-zA-Z0-9\u4E00-\u9FA5]"
                } else if (type == textType.TEXT_PWD) {
                    regex = "[^#\$%&*a-zA-Z0-9]"
                }
                // The matcher runs on et.text, the whole current content, not just the changed
                // range s, so every edit filters the full field again.
                val matcher = Pattern.compile(regex).matcher(et.text)
                // 实现去除匹配字符功能
                var filter = matcher.replaceAll("").trim { it <= ' ' }
                // setText fires this watcher again, and that second pass finds the text equal to
                // filter and stops, so this check ends the loop. With TEXT_NOMAL, typing "ab c!"
                // leaves "abc" and the cursor at the end.
                if (et.text.toString() != filter) {
                    et.setText(filter)
                    et.setSelection(filter.length)
                }
            }
        })
    }

    /**
     * URLEncodeString
     *
     * @param data         传入的String
     * @param defaultVaule 默认值
     */
    @Throws(UnsupportedEncodingException::class)
    fun getURLEncodeString(data: String, defaultVaule: String): String {
        var defaultVaule = defaultVaule
        // Empty data returns defaultVaule unchanged; otherwise the UTF-8 encoding replaces it, so
        // "a b&c" becomes "a+b%26c".
        if (!TextUtils.isEmpty(data)) {
            defaultVaule = URLEncoder.encode(data, "UTF-8")
        }
        return defaultVaule
    }

    /**
     * 如果String为空,使用默认的String
     * Or具体使用: string = StringUtils.getString(string, "historyGoodNum");
     *
     * @param data         传入的String
     * @param defaultValue 默认值
     */
    fun getString(data: String, defaultValue: String): String {
        return if (TextUtils.isEmpty(data)) defaultValue else data
    }

    /**
     * 添加指定字符串
     *
     * @param defaultStr 原始字符窜
     * @param insertStr  插入的字符串
     * @param index      指定插入位置
     */
    fun insertString(defaultStr: String?, insertStr: String, index: Int): String {
        // index must lie within 0 to the length of defaultStr, or insert throws
        // StringIndexOutOfBoundsException; insertString("abcd", "-", 2) returns "ab-cd".
        val stringBuilder = StringBuilder(defaultStr)
        stringBuilder.insert(index, insertStr)
        return stringBuilder.toString()
    }

    /**
     * 全角转换为半角
     */
    fun toDBC(input: String): String {
        val c = input.toCharArray()
        for (i in c.indices) {
            // 12288 is the ideographic space U+3000, which becomes an ASCII space.
            if (c[i].toInt() == 12288) {
                c[i] = 32.toChar()
                continue
            }
            // Full-width forms U+FF01 to U+FF5E sit 65248 above ASCII '!' to '~', so 'Ａ' (65313)
            // becomes 'A' (65). Other characters are kept.
            if (c[i].toInt() > 65280 && c[i].toInt() < 65375)
                c[i] = (c[i].toInt() - 65248).toChar()
        }
        return String(c)
    }

    /**
     * 验证是否只包含大写字母和逗号
     */
    fun verifyString(content: String): Boolean {
        // The + needs at least one character, so "" is false; "AB,C" is true and "Ab" is false.
        val regex = "^[A-Z,]+$"
        val matcher = Pattern.compile(regex).matcher(content)
        return matcher.matches()
    }

    /**
     * 获取两个String序列总金额
     *
     * @param str1
     * @param str2
     */
    fun getTotalAmt(str1: String, str2: String): String {
        var str1 = str1
        var str2 = str2
        // Each amount is first rounded to two decimals, then the two are summed exactly with
        // BigDecimal. The Double conversion drops trailing zeros, so ("10", "5") gives "15.0" and
        // ("1.5", "2.25") gives "3.75". Non-numeric input throws NumberFormatException from
        // parseDouble.
        val df = DecimalFormat("#.00")
        str1 = df.format(java.lang.Double.parseDouble(str1))
        str2 = df.format(java.lang.Double.parseDouble(str2))

        val dd = BigDecimal(str1).add(BigDecimal(str2)).toDouble()

        return "" + dd
    }

    /**
     * 验证手机格式
     */
    fun isMobile(mobileNums: String): Boolean {
        // Accepts exactly 11 digits whose first two are 13 through 19, such as "13812345678"; any
        // other length fails.
        val telRegex = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}\$"
        if (TextUtils.isEmpty(mobileNums)) return false
        else return Regex(telRegex).matches(mobileNums)
    }


    /**
     * 判断String是否是一个json
     */
    fun isJsonString(jsonString: String): Boolean {
        // Empty input returns false without parsing; after that, a JSONException from JSON.parse
        // means false.
        if (TextUtils.isEmpty(jsonString)) return false
        return try {
            JSON.parse(jsonString)
            true
        } catch (e: JSONException) {
            false
        }
    }

    /**
     * 验证是否为数字
     */
    fun isPureDigits(str: String): Boolean = "^\\d+\$".toRegex().matches(str)

    /**
     * All five checks must find a match somewhere in the string. "Abcdefg1!" passes, while
     * "abcdefg1!" fails because it has no uppercase letter.
     */
    fun isPasswordComplex(password: String): Boolean {
        val patternMin = ".{8,}".toRegex()//最小长度8
        val patternMax = "[A-Z]".toRegex()//最少一个大写字母
        val patternMid = "[a-z]".toRegex()//最少一个小写字母
        val patternNum = "[0-9]".toRegex()//最少一个数字
        val patternSpe = "[!@#\$%^&*()_+\\[\\]{};':\\\\|,.<>\\/?]+".toRegex()//最少一个特殊字符
        return patternMin.containsMatchIn(password)
                && patternMax.containsMatchIn(password)
                && patternMid.containsMatchIn(password)
                && patternNum.containsMatchIn(password)
                && patternSpe.containsMatchIn(password)
    }


    /**
     * Chooses which characters stringFilter keeps.
     */
    enum class textType {TEXT_PWD, TEXT_NOMAL}

}
