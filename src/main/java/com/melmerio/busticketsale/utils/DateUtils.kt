/*
 * Groups date helpers built on SimpleDateFormat and Calendar: formatting the current time,
 * reformatting and parsing date strings, shifting dates by days, comparing times, and a
 * wrap-around millisecond timer. Most helpers create a new formatter per call. The two ThreadLocal
 * formatters give each thread its own instance, because SimpleDateFormat is not thread-safe. Parse
 * failures are handled differently per method: some fall back, some return an empty string, 0 or
 * null, and some throw.
 */
package com.melmerio.busticketsale.utils

import android.annotation.SuppressLint
import android.text.TextUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    val HHmmss: ThreadLocal<DateFormat> = object : ThreadLocal<DateFormat>() {
        protected override fun initialValue(): DateFormat {
            return SimpleDateFormat("HH:mm:ss")
        }
    }

    val HHmm: ThreadLocal<DateFormat> = object : ThreadLocal<DateFormat>() {
        protected override fun initialValue(): DateFormat {
            return SimpleDateFormat("HH:mm")
        }
    }

    /**
     * 获取当前时间
     * @param format
     * @return
     */
    @JvmStatic
    fun getCurDate(format: String): String {
        val sDateFormat = SimpleDateFormat(format, Locale.CHINESE)
        return sDateFormat.format(Date())
    }

    /**
     * 格式化一个日期字符串
     * @param date
     * @param org_format
     * @param dest_format
     * @return
     */
    fun format(date: String, org_format: String, dest_format: String): String {
        val orgFormatDate: SimpleDateFormat = SimpleDateFormat(org_format)
        // An empty org_format falls back to the default SimpleDateFormat pattern instead of an
        // empty pattern.
        val orgDateForMat = if (TextUtils.isEmpty(org_format)) SimpleDateFormat() else orgFormatDate
        var orgDate: Date
        try {
            orgDate = orgDateForMat.parse(date)
        } catch (e: Exception) {
            e.printStackTrace()
            // An unparseable date is replaced by the current time, so the method always returns a
            // formatted string rather than failing.
            orgDate = Date()
        }
        val destDateForMat = SimpleDateFormat(dest_format)
        return destDateForMat.format(orgDate)
    }

    /**
     * Keeps only the low 32 bits of the millisecond clock, so the value can be negative; it is
     * only meant as a start value for TimerCheck_Api.
     */
    fun TimerSet_Api(): Int {
        return System.currentTimeMillis().toInt()
    }

    fun TimerCheck_Api(tmStart: Int, Timeout: Int): Int {
        // Int subtraction wraps, so the elapsed time stays correct across a wrap of the truncated
        // clock as long as less than about 24.8 days have passed. Masking Timeout clears its sign
        // bit, so -1 becomes 0x7FFFFFFF. The result is 1 when elapsed >= timeout and 0 otherwise.
        return if ((System.currentTimeMillis().toInt() - tmStart) >= (Timeout and 0x7FFFFFFF)) 1 else 0
    }

    /**
     * 将时间字符串转换成时间戳 秒
     * @param date
     * string类型时间
     * @param format
     * 时间格式
     * @return 返回时间戳 秒
     */
    fun date2TimeStamp(date: String, format: String): Long {
        var ts: Long = 0
        try {
            val sdf = SimpleDateFormat(format, Locale.CHINESE)
            ts = sdf.parse(date).getTime() / 1000
            return ts
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ts
    }

    /**
     * 毫秒转字符串时间
     * @param ms
     * @return
     */
    fun MillisToString(ms: Long): String {
        // A zero input is treated as "no time" and gives an empty string rather than the epoch.
        if (ms == 0L) return ""
        val format = "yyyy-MM-dd HH:mm"
        val date = Date(ms)
        return SimpleDateFormat(format).format(date)
    }

    /**
     * 得到N天前或者后的日期
     * @param dateType
     * @param lastDate
     * @return
     */
    fun getLastDate(dateType: String, lastDate: Int): String {
        // Counts from today; a negative lastDate goes back, for example -1 gives yesterday in the
        // given pattern.
        var result = ""
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, lastDate)
        val sdf = SimpleDateFormat(dateType)
        result = sdf.format(calendar.getTime())
        return result
    }

    /**
     * currentDate must be yyyy-MM-dd; on a parse failure the method returns an empty string.
     */
    fun getNextDate(dateType: String, nextDate: Int, currentDate: String): String {
        var result = ""
        var date: Date? = null
        try {
            date = SimpleDateFormat("yyyy-MM-dd").parse(currentDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (date == null) return result
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        // The lenient Calendar rolls overflow into the next month, so 2020-01-31 plus 1 gives
        // 2020-02-01.
        calendar[Calendar.DATE] = calendar[Calendar.DATE] + nextDate
        val sdf = SimpleDateFormat(dateType)
        result = sdf.format(calendar.getTime())
        return result
    }

    fun getDateStr(dateType: String, currentDateStr: String): String {
        if (!TextUtils.isEmpty(currentDateStr)) {
            // The input must match yyyy-MM-dd HH:mm:ss. Empty or other input gives an empty string.
            val currentDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(currentDateStr, ParsePosition(0)) ?: return ""
            val simple = SimpleDateFormat(dateType)
            return simple.format(currentDate)
        }
        return ""
    }

    /**
     * Reformats month-day text such as "03月05日" to "03-05"; input that does not match throws
     * ParseException.
     */
    fun getNDate(data: String): String {
        val sdf = SimpleDateFormat("MM月dd日")
        val calendar = sdf.parse(data)
        val simple = SimpleDateFormat("MM-dd")
        return simple.format(calendar)
    }

    /**
     * 将指定的日期字符串转换成Date
     *
     * @param dateStr 将要被转换成Date的日期字符串
     * @param format 字符串的日期格式
     * @return 如果转换成功，则返回转换后的Date；否则返回null
     */
    fun stringToDate(dateStr: String, format: String): Date? {
        // 创建SimpleDateFormat对象，并指定转换格式
        val sdf = SimpleDateFormat(format, Locale.CHINA)
        try {
            // 将字符串转换成Date
            return sdf.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 比较时间大小
     * @param startTime
     * @param endTime
     * @param format
     * @return 开始时间大于结束时间返回true
     */
    @SuppressLint("SimpleDateFormat")
    fun compareDateTime(startTime: String, endTime: String, format: String): Boolean {
        val sdf = SimpleDateFormat(format)
        val start = sdf.parse(startTime)
        val end = sdf.parse(endTime)
        val stCal = Calendar.getInstance()
        val edCal = Calendar.getInstance()
        stCal.setTime(start)
        edCal.setTime(end)
        return stCal.compareTo(edCal) > 0
    }

    fun getNowDate(): Date {
        return Date()
    }

    /**
     * 将日期按指定格式转换成字符串
     */
    fun date2String(date: Date, format: DateFormat): String {
        return format.format(date)
    }

    /**
     * The order of the two times does not matter because the absolute difference is used. True
     * when they are at least 60000 ms apart: 10:00:00 and 10:00:59 differ by 59000 ms, giving
     * false. A parse error gives false.
     */
    fun isTimeDiffOneMinute(timeStr1: String, timeStr2: String): Boolean {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return try {
            val date1 = dateFormat.parse(timeStr1)
            val time1: Long = date1?.getTime() ?: 0
            val date2 = dateFormat.parse(timeStr2)
            val time2: Long = date2?.getTime() ?: 0
            val timeDiffMillis: Long = Math.abs(time1 - time2)
            timeDiffMillis >= 60 * 1000
        } catch (e: Exception) {
            false
        }
    }
}
