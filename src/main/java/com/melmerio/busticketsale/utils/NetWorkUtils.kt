/*
 * Checks connectivity in layers. It first asks whether the device has an active network with
 * internet capability, then whether a server answers to a TCP connect, an HTTP POST or a single
 * ping. The isNetAvailable variants run the slow checks on a new thread and pass the outcome in a
 * Message's arg1, 0 for reachable and -1 otherwise. A Handler bound to the calling thread's Looper
 * receives that message and calls callback.compareTo with true only when arg1 is 0.
 */
package com.melmerio.busticketsale.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Message

import com.melmerio.busticketsale.http.HttpAddress

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

object NetWorkUtils {
    /**
     * 连接超时
     */
    private const val CONN_TIME = 5L

    /**
     * On API 23 and later the active network counts only if its capabilities include INTERNET;
     * older versions fall back to NetworkInfo.isConnected. No active network yields false on both
     * paths.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as(ConnectivityManager)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 适配6.0系统判断网络是否可用
            val nw = cm.getNetworkCapabilities(cm.activeNetwork)
            nw != null && nw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            val networkInfo = cm.activeNetworkInfo
            networkInfo != null && networkInfo.isConnected
        }
    }

    /**
     * Tries a plain TCP connection to port 80 with a 500 ms timeout; any exception, an unknown
     * host or a timeout among them, gives false.
     */
    fun isServerAvailable(host: String): Boolean {
        try {
            val sock = Socket()
            sock.connect(InetSocketAddress(host, 80), 500)
            sock.close()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Sends an empty form POST with 5-second connect, read and write timeouts. Only a 2xx response
     * counts, so a server that answers 404 or 500 still yields false. The call blocks, so it has
     * to run off the main thread, as it does inside isNetAvailable.
     */
    fun isServerAvailable2(httpUrlStr: String): Boolean {
        try {
            val okHttpClient: OkHttpClient = OkHttpClient().newBuilder()
                .connectTimeout(CONN_TIME, TimeUnit.SECONDS)  //设置连接超时时间
                .readTimeout(CONN_TIME, TimeUnit.SECONDS)     //设置读取超时时间
                .writeTimeout(CONN_TIME, TimeUnit.SECONDS)    //设置写入超时时间
                .build()

            val requestBuilder: Request.Builder = Request.Builder()
            val formBody = FormBody.Builder()
            requestBuilder.post(formBody.build())
            requestBuilder.url(httpUrlStr)

            val call = okHttpClient.newCall(requestBuilder.build())

            // use closes the response on both the success return and the fall-through to false.
            call.execute().use { response ->
                if (response.isSuccessful) {
                    return true
                }
            }

            return false
        } catch (e: Exception) {
            return false
        }
    }

    fun isNetAvailable(context: Context, callback: Comparable<Boolean?>) {
        // Uses HttpAddress.HTTP_PATH as the probe URL.
        isNetAvailable(context, HttpAddress.HTTP_PATH, callback)
    }

    fun isNetAvailable(
        context: Context,
        httpUrlStr: String,
        callback: Comparable<Boolean?>
    ) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread; the callback then runs on that
        // thread.
        @SuppressLint("HandlerLeak") val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                callback.compareTo(msg.arg1 == 0)
            }
        }

        // The worker probes the server only after the local network check passes, and it sends
        // exactly one message per call.
        val thread = Thread(Runnable {
            val message: Message = Message()

            if (!isNetworkAvailable(context)) {
                message.arg1 = -1
            } else if (isServerAvailable2(httpUrlStr)) {
                message.arg1 = 0
            } else {
                message.arg1 = -1
            }
            handler.sendMessage(message)
        })
        thread.start()
    }

    /**
     * 第二种检测方式
     */
    fun isNetAvailable2(
        context: Context,
        httpUrlStr: String,
        callback: Comparable<Boolean?>
    ) {
        @SuppressLint("HandlerLeak") val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                callback.compareTo(msg.arg1 == 0)
            }
        }
        val thread = Thread(Runnable {
            val message: Message = Message()

            // With no local network the ping is skipped and -1 is delivered at once.
            if (!isNetworkAvailable(context)) {
                message.arg1 = -1
                handler.sendMessage(message)
                return@Runnable  // 退出
            }

            val runtime = Runtime.getRuntime()
            try {
                // httpUrlStr is passed to ping as its host argument, so it must be a bare host
                // name or IP address, not a URL.
                val ipProcess: Process =
                    runtime.exec("/system/bin/ping -c 1 $httpUrlStr")
                val `is` = ipProcess.inputStream
                val isr = InputStreamReader(`is`)
                val bufferedReader = BufferedReader(isr)

                try {
                    // Reachability is judged by ping's exit code: ping prints its header line even
                    // for a host that does not reply.
                    if (ipProcess.waitFor() != 0) {
                        message.arg1 = -1
                    } else {
                        message.arg1 = 0
                    }
                } finally {
                    // destroy stops a ping that is still running, and the second waitFor waits for
                    // the process to end before the reader is closed.
                    ipProcess.destroy()
                    ipProcess.waitFor()
                    bufferedReader.close()
                }
                isr.close()
            } catch (e: Exception) {
                message.arg1 = -1
                e.printStackTrace()
            } finally {
                runtime.gc()
                // Sending from finally makes the callback fire once whether ping succeeded, failed
                // or exec threw.
                handler.sendMessage(message)
            }
        })
        thread.start()
    }
}
