/*
 * Catches uncaught exceptions app-wide: init saves the previous default handler and installs this
 * singleton in its place. On a crash, the stack trace and each cause's trace are written as a
 * UTF-8 log file under external storage. The crash then goes to the saved handler, or the process
 * is killed when none was saved. Crashes are only logged after init has run.
 */
package com.melmerio.busticketsale.utils

import android.content.Context
import android.os.Environment
import android.os.Process
import android.util.Log
import com.melmerio.busticketsale.constants.AppConstants
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var mDefaultHandler //系统默认的异常处理（默认情况下，系统会终止当前的异常程序）
            : Thread.UncaughtExceptionHandler? = null
    private var mContext: Context? = null
    /**
     * Call once; a second call would save this same handler as the previous one.
     */
    fun init(context: Context) {
        mContext = context
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Because e is non-null, handleException always writes the log and returns false, so the
        // saved handler gets the crash whenever one was recorded.
        if (!handleException(e) && mDefaultHandler != null) {
            mDefaultHandler!!.uncaughtException(t, e)
        } else {
            // Reached only when no previous handler was saved; the process waits one second and is
            // then killed.
            Thread.sleep(1000)

            // 退出程序
            Process.killProcess(Process.myPid())
            System.exit(0)
        }
    }

    /**
     * Returns false after logging so the caller still delegates; it returns true only for a null
     * throwable, which skips logging.
     */
    private fun handleException(ex: Throwable?): Boolean {
        if (ex == null) {
            return true
        }
        collectErrorMessage(ex)
        return false
    }

    /**
     * Builds one string from the trace and then each cause's trace in turn. It saves the string
     * only when external storage is mounted; a failed write is logged and swallowed.
     */
    private fun collectErrorMessage(ex: Throwable) {
        //使用PrintWriter将错误信息打印作为字符串保存
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        (ex as java.lang.Throwable).printStackTrace(pw)

        //逐级找错误信息的"Caused by"
        var c = ex.cause
        while (c != null) {
            (c as java.lang.Throwable).printStackTrace(pw)
            c = c.cause
        }
        pw.close()
        val result = sw.toString()
        //判断SD卡是否挂载
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // The name holds both the formatted time and the raw millisecond count, so two crashes
            // in the same second still get different files.
            val fileName =
                "crash-" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date()) + "-" + System.currentTimeMillis() + ".log"
            val dirPath = Environment.getExternalStorageDirectory().toString() + AppConstants.LOG_DIR_NAME
            val file = File(dirPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(dirPath + fileName)
                val buffer = result.toByteArray(Charsets.UTF_8)
                fos.write(buffer)
            } catch (e: Exception) {
                Log.e("CrashHandler", "crash log not written", e)
            } finally {
                fos?.close()
                pw.close()
            }
        } else {
            Log.i("CrashHandler", "说好的SD呢...")
        }
    }

    companion object {
        private var mInstance: CrashHandler? = null
        /**
         * Synchronized so that concurrent first calls create only one instance.
         */
        @Synchronized
        fun getInstance(): CrashHandler {
            if (mInstance == null) {
                mInstance = CrashHandler()
            }
            return mInstance!!
        }
    }
}
