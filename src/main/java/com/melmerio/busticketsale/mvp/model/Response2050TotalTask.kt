/*
 * Runs on the worker thread started by Response2050TotalSubscriber. It posts one request per
 * ticket in turn with the blocking HttpPostUtil.doPost and sorts each outcome into success details
 * or a failure note. Both lists go into one BatchPayDifPriceResponse2050, which
 * Response2050TotalUiTask emits from the Activity's UI thread.
 */
package com.melmerio.busticketsale.mvp.model

import android.app.Activity
import com.melmerio.busticketsale.bean.BatchPayDifPriceChargeInfo
import com.melmerio.busticketsale.bean.BatchPayDifPriceResponse2050
import com.melmerio.busticketsale.bean.res.res2050.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.HttpPostUtil
import com.melmerio.busticketsale.http.HttpSetXmlData
import com.melmerio.busticketsale.http.XmlBean
import io.reactivex.ObservableEmitter

class Response2050TotalTask(private val subscriber: Response2050TotalSubscriber,
                            val emitter: ObservableEmitter<BatchPayDifPriceResponse2050>) :
        Runnable {

    // Submits one price difference request per ticket and delivers the combined result on the UI thread
    override fun run() {
        val batchResponse2050 = BatchPayDifPriceResponse2050()
        // Each entry takes the form "ticketNo:message" for a ticket that did not go through.
        val noTickets = ArrayList<String>()
        val chargeInfos = ArrayList<BatchPayDifPriceChargeInfo>()
        // Requests go out one after another, so the total time grows with the number of tickets;
        // an empty list gives a result with both lists empty.
        for (chargeJson in subscriber.chargeJsonArr) {
            // Per-ticket fields come from chargeJson, and the shared ones come from the
            // subscriber.
            val xmlString = HttpSetXmlData.getXmlString2050(chargeJson.orderNo,
                    chargeJson.priceDiff, subscriber.chargeCurrency, subscriber.chargePayType,
                    subscriber.chargePayOrderNo, chargeJson.feeType, subscriber.remark,
                    chargeJson.ticketNo, subscriber.chargePayDesc)
            val re = HttpPostUtil.doPost(HttpAddress.HTTP_PATH, xmlString)
            // An empty reply string counts as a failed submission and is recorded with a fixed
            // message.
            if (re != "") {
                val root = XmlBean.xml2bean(re, Root()) as Root
                // Only AppConstants.RSP_CODE counts as success. Any other code records the
                // server's rspMsg, so ticket T1 with message M becomes "T1:M".
                if (root.head.rspCode == AppConstants.RSP_CODE) {
                    // For a successful ticket, its number is kept together with the charge order
                    // number, amount and currency from the 2050 body.
                    val chargeInfo = BatchPayDifPriceChargeInfo()
                    chargeInfo.ticketNo = chargeJson.ticketNo
                    chargeInfo.chargeOrderNo = root.body.rsP2050.chargeOrderNo
                    chargeInfo.chargeAmt = root.body.rsP2050.chargeAmt
                    chargeInfo.currency = root.body.rsP2050.currency
                    chargeInfos.add(chargeInfo)
                } else {
                    noTickets.add(chargeJson.ticketNo + ":" + root.head.rspMsg)
                }
            } else {
                noTickets.add(chargeJson.ticketNo + ":补差价提交失效")
            }
        }
        // result is "success" even when every ticket failed, so callers must check noTickets for
        // failures on single tickets.
        batchResponse2050.result = "success"
        batchResponse2050.noTickets = noTickets
        batchResponse2050.chargeInfos = chargeInfos
        (subscriber.context as Activity).runOnUiThread(Response2050TotalUiTask(this, batchResponse2050))
    }
}
