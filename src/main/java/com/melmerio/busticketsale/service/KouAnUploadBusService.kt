/*
 * Runs in the background, reporting locally queued bus-batch records to the server and removing
 * each one once the server has it. A handler loop ticks every 5 seconds. On each tick, if the
 * network is available and no upload is running, it takes the head of the stored queue and loads
 * that batch's saved details. It then sends a 2058 query for today to see whether the server
 * already holds a matching batch. A match deletes the local entry; no match, or a failed query,
 * sends the details in a 6004 request, and a success code deletes the entry.
 */
package com.melmerio.busticketsale.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.BusVerifyBatchInfo
import com.melmerio.busticketsale.bean.KouAnUploadBusNo
import com.melmerio.busticketsale.bean.KouAnUploadInfo
import com.melmerio.busticketsale.bean.res.res2058.ResponseJson
import com.melmerio.busticketsale.bean.res.res2058.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.HttpSetXmlData
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.utils.NetWorkUtils
import okhttp3.Call

/**
 * 扣案班次批量上报
 */
class KouAnUploadBusService : Service() {
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * service. The runnable reposts itself here to form the loop.
     */
    private val handler = Handler()
    /**
     * Shared between the tick and the network callbacks. It stays true from the start of a chain
     * until the 2058 response arrives, and again from sendBatch until its response. While it is
     * true, ticks skip starting a new upload.
     */
    private var uploading = false
    private val runnable = object : Runnable {
        override fun run() {
            if (NetWorkUtils.isNetworkAvailable(this@KouAnUploadBusService)) {
                val kouAnUploadBusNoList =
                    FileDataUtils.getKouAnUploadBusList(this@KouAnUploadBusService, AppConstants.KOUAN_UPLOAD_DIR_NAME)
                if (!uploading && !kouAnUploadBusNoList.isEmpty()) {
                    // Only the first queued entry is handled per tick, and no new upload starts
                    // while the previous one is still in progress.
                    uploading = true
                    uploadKouAnBus(kouAnUploadBusNoList[0])
                }
            }
            // The next tick is scheduled whatever happened above, so the loop runs every 5000 ms
            // until onDestroy removes it. A queued entry is deleted only inside a network
            // callback, so it stays at the head of the list and is picked again on a later tick
            // once no upload is in progress.
            handler.postDelayed(this, 5000)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Each start posts the runnable right away. START_STICKY asks the system to recreate the
     * service if it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i("KouAnUploadBusService", "开启循环任务")
        handler.post(runnable)
        return START_STICKY
    }

    /**
     * Removing the pending post of the runnable stops the 5-second loop.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i("KouAnUploadBusService", "移除循环任务")
        handler.removeCallbacks(runnable)
    }

    /**
     * 扣案班次上报
     */
    private fun uploadKouAnBus(kouAnUploadBusNo: KouAnUploadBusNo) {
        // Looks up the saved batch details by the entry's verifyBatchNo.
        val kouAnUploadInfo = FileDataUtils.getKouAnUploadBatchNo(
            this,
            AppConstants.KOUAN_UPLOAD_DIR_NAME,
            kouAnUploadBusNo.verifyBatchNo
        )
        // Without saved details there is nothing to send, so the queue entry is dropped. Otherwise
        // it would stay at the head of the queue and be picked on every tick.
        if (kouAnUploadInfo == null) {
            FileDataUtils.deleteKouAnUploadInfo(this, AppConstants.KOUAN_UPLOAD_DIR_NAME, kouAnUploadBusNo)
            uploading = false
            return
        }
        // 批量模拟联网
        val currentDate = DateUtils.getCurDate("yyyy-MM-dd")
        val content2058 = HttpSetXmlData.getXmlString2058(
            BaseApplication.instance.userName!!, "", "$currentDate 00:00:00", "$currentDate 23:59:59"
        )
        // This empty bean is handed to the callback as the parse target. onResponse replaces it
        // with the parsed result.
        var root2058: Root = Root()
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, content2058, object : CallBackUtil.CallBackBean(root2058) {
            // A failed query does not block the report; the batch is sent anyway. sendBatch sets
            // the flag to true again, so the flag is never cleared on this path.
            override fun onFailure(call: Call, e: Exception) {
                // 模拟联网失败,直接发车牌相关信息
                sendBatch(kouAnUploadInfo, kouAnUploadBusNo)
            }

            override fun onResponse(response: Bean?) {
                // The flag is cleared before the checks. Every branch that calls sendBatch sets it
                // back to true.
                uploading = false
                response?.let {
                    // Casting assumes the callback parsed the body into the 2058 Root type given
                    // above.
                    root2058 = it as Root
                    // 模拟联网成功
                    if (AppConstants.RSP_CODE == root2058.head.rspCode) {
                        if (!TextUtils.isEmpty(root2058.body.rsP2058.responseJson)) {
                            val responseJson =
                                Gson().fromJson<ResponseJson>(
                                    root2058.body.rsP2058.responseJson,
                                    ResponseJson::class.java
                                )
                            // If the code is not RSP_CODE or the JSON is empty, nothing is sent
                            // or deleted, and the entry is retried on the next tick. An empty
                            // list means the batch is not on the server yet, so it is sent.
                            if (responseJson.busVerifyBatchInfoList.isNotEmpty()) {
                                // 查询当前班次的批次,没有该批次发起批量上报
                                if (!isMatchBatchInfo(kouAnUploadBusNo, responseJson.busVerifyBatchInfoList)) {
                                    sendBatch(kouAnUploadInfo, kouAnUploadBusNo)
                                } else {
                                    // 获取到相同的班次,删除当前班次
                                    FileDataUtils.deleteKouAnUploadInfo(
                                        this@KouAnUploadBusService,
                                        AppConstants.KOUAN_UPLOAD_DIR_NAME,
                                        kouAnUploadBusNo
                                    )
                                }
                            } else {
                                sendBatch(kouAnUploadInfo, kouAnUploadBusNo)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 辅助获取到相同批次
     */
    private fun isMatchBatchInfo(
        kouAnUploadBusNo: KouAnUploadBusNo,
        busVerifyBatchInfoList: ArrayList<BusVerifyBatchInfo>
    ): Boolean {
        // Linear scan that stops at the first batch whose three fields all match. For example, an
        // entry with busNo "A1", realStartTime "08:00" and plateNum "X" matches a server batch
        // with busSchedulesNo "A1", departTime "08:00" and plateNum "X". A different plate alone
        // makes it return false.
        for (busVerifyBatchInfo in busVerifyBatchInfoList) {
            // TextUtils.equals treats two nulls as equal, so fields missing on both sides still
            // count as matching.
            if (TextUtils.equals(kouAnUploadBusNo.busNo, busVerifyBatchInfo.busSchedulesNo) &&
                TextUtils.equals(kouAnUploadBusNo.realStartTime, busVerifyBatchInfo.departTime) &&
                TextUtils.equals(kouAnUploadBusNo.plateNum, busVerifyBatchInfo.plateNum)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Sends the saved batch as a 6004 request, passing every stored field plus an empty final
     * argument. On success the queue entry is deleted; on failure it is kept.
     */
    private fun sendBatch(kouAnUploadInfo: KouAnUploadInfo, kouAnUploadBusNo: KouAnUploadBusNo) {
        uploading = true
        var content = HttpSetXmlData.sendUp6004(
            kouAnUploadInfo.verifyResJson,
            kouAnUploadInfo.departDate,
            kouAnUploadInfo.scheduBusNo,
            kouAnUploadInfo.verifyBatchNo,
            kouAnUploadInfo.verifyTicketCount,
            kouAnUploadInfo.busCompany,
            kouAnUploadInfo.actualDepartTime,
            kouAnUploadInfo.onStationId,
            kouAnUploadInfo.plateNum,
            kouAnUploadInfo.dirverName,
            kouAnUploadInfo.remark1,
            kouAnUploadInfo.remark2,
            kouAnUploadInfo.remark3,
            ""
        )
        var root6004: com.melmerio.busticketsale.bean.res.res6004.Root = com.melmerio.busticketsale.bean.res.res6004.Root()
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, content, object : CallBackUtil.CallBackBean(root6004) {
            // The entry stays queued. The next free tick restarts the whole chain with the 2058
            // query.
            override fun onFailure(call: Call, e: Exception) {
                uploading = false
                e.printStackTrace()
                LogUtils.e(kouAnUploadInfo.scheduBusNo + "缓存班次批量上送失败!")
            }

            override fun onResponse(response: Bean?) {
                uploading = false
                response?.let {
                    root6004 = it as com.melmerio.busticketsale.bean.res.res6004.Root
                    // Only a success code deletes the entry. Any other code, or a null response,
                    // leaves it at the head of the queue for another attempt.
                    if (AppConstants.RSP_CODE == root6004.head.rspCode) {
                        // 上报成功
                        LogUtils.i(kouAnUploadInfo.scheduBusNo + "缓存班次批量上送成功!")
                        FileDataUtils.deleteKouAnUploadInfo(
                            this@KouAnUploadBusService,
                            AppConstants.KOUAN_UPLOAD_DIR_NAME,
                            kouAnUploadBusNo
                        )
                    }
                }
            }
        })
    }
}
