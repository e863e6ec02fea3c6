/*
 * Starts payment-terminal trades: a combined card/QR purchase, a void, a card refund, a QR refund
 * and a record query. Each one builds a request Bundle and a control Bundle (`ctrlData(true)`)
 * with TradeBundleUtils, then passes them and the caller's TransHandler to `startTrans` on the
 * service held by ICBCTradeAidl. Results arrive through that handler, not as return values. On
 * RemoteException each method calls itself again with `curCount` lowered by one. Once `curCount`
 * is 0, it sends its own failure result to `onFinish`, with RESULT 1 and a description.
 * `posRefund` picks the card or QR refund from a stored IcbcTransResult, and `cancelICBCTran`
 * voids a trade from a comma-separated record.
 */
package com.melmerio.busticketsale.thirdpay.icbc

import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils

import com.icbc.smartpos.transservice.aidl.TransHandler

import java.util.ArrayList

object ICBCTransAction {

    /**
     * Readable from outside but settable only inside this object; it starts at 3.
     */
    var count = 3
        private set
    /**
     * 统一下单
     */
    fun multiPurchase(curCount: Int, amount: Long, transHandler: TransHandler) {
        // Only RemoteException is caught, so any other exception from building or starting the
        // trade reaches the caller.
        try {
            // Listing both types lets the terminal take either a bank card or a QR payment for one
            // order; TRANS_LIST is sent only because this list is non-empty.
            var transList = ArrayList<String>()
            transList.add("PURCHASE") // 银行卡消费
            transList.add("QRPURCHASE") // 二维码消费

            // The empty print-line list and empty extras Bundle make multiPurchaseTransData leave
            // ADDITIONAL_PRINT and ADDITIONAL_INFO out of the request.
            val transData = TradeBundleUtils.multiPurchaseTransData(
                    amount, transList, // 可选的交易类型
                    true, // 在收银应用内打印小票
                    ArrayList<String>(), // ArrayList<String> 附加打印信息
                    Bundle()
            )
            ICBCTradeAidl.getInstance().transService.startTrans(
                "MULTI_PURCHASE",
                    TradeBundleUtils.ctrlData(true),
                    transData, transHandler
            )
        } catch (e: RemoteException) {
            // Retry budget: with curCount 3 the call is tried up to four times (3, 2, 1, 0) before
            // giving up, and each retry rebuilds both Bundles from scratch.
            if (curCount != 0) {
                multiPurchase(curCount - 1, amount, transHandler)
            } else {
                // After the last failed attempt the handler gets a made-up failure result, so it
                // receives onFinish even when the service was never reached.
                val ret = Bundle()
                ret.putLong("RESULT", 1)// 1 表示失败
                ret.putString("DESCRIPTION", "支付异常，请重试!")// 交易描述
                transHandler.onFinish(ret, null, null)
            }

        }

    }

    /**
     * 撤销
     */
    @Throws(RemoteException::class)
    fun posVoid(curCount: Int, oldRefNo: String, transHandler: TransHandler) {
        try {

            // An empty oldRefNo is not sent as OLD_REF_NO at all, so the void request then carries
            // no reference number.
            val transData = TradeBundleUtils.posVoidTransData(oldRefNo, // 旧订单的参照号
                    true, // 在收银应用内打印小票
                    ArrayList<String>(), // ArrayList<String> 附加打印信息
                    Bundle()
            )
            ICBCTradeAidl.getInstance().transService.startTrans(
                    "POS_VOID",
                    TradeBundleUtils.ctrlData(true),
                    transData, transHandler
            )
        } catch (e: RemoteException) {
            // Same retry scheme as multiPurchase, ending in a RESULT 1 bundle with a void-specific
            // description.
            if (curCount != 0) {
                posVoid(curCount - 1, oldRefNo, transHandler)
            } else {
                val ret = Bundle()
                ret.putLong("RESULT", 1)// 1 表示失败
                ret.putString("DESCRIPTION", "撤销失败，请重试!")// 交易描述
                transHandler.onFinish(ret, null, null)
            }
        }
    }

    /**
     * 撤销. cancelInfo is "srvProCde,transSequence,refNo,tpdu,amount,0"; the trade is voided by its
     * reference number, and the void's own result is not acted on.
     */
    fun cancelICBCTran(curCount: Int, cancelInfo: String) {
        // split keeps empty fields, so a record with an empty third field sends no OLD_REF_NO; a
        // record with fewer than three fields throws IndexOutOfBoundsException before anything is
        // sent.
        posVoid(curCount, cancelInfo.split(",")[2], object : TransHandler.Stub() {})
    }

    /**
     * 退款
     */
    @Throws(RemoteException::class)
    fun refund(curCount: Int, amount: Long, oldRefNo: String, oldTermNo: String, oldTransDate: String, transHandler: TransHandler) {
        try {

            // The original trade is identified by reference number, terminal number and trade
            // date; any of them left empty is dropped from the request.
            val transData = TradeBundleUtils.refundTransData(amount, // 退款金额
                    oldRefNo, // 旧订单的参照号
                    oldTermNo, // 旧订单的终端编号
                    oldTransDate, // 旧订单的交易日期
                    true, // 在收银应用内打印小票
                    ArrayList<String>(), // ArrayList<String> 附加打印信息
                    Bundle()
            )
            ICBCTradeAidl.getInstance().transService.startTrans(
                    "REFUND",
                    TradeBundleUtils.ctrlData(true),
                    transData, transHandler
            )
        } catch (e: RemoteException) {
            if (curCount != 0) {
                refund(curCount - 1, amount, oldRefNo, oldTermNo, oldTransDate, transHandler)
            } else {
                val ret = Bundle()
                ret.putLong("RESULT", 1)// 1 表示失败
                ret.putString("DESCRIPTION", "退款失败，请重试!")// 交易描述
                transHandler.onFinish(ret, null, null)
            }
        }
    }

    /**
     * 二维码退款
     */
    @Throws(RemoteException::class)
    fun qrRefund(curCount: Int, amount: Long, oldQrcodeOrder: String, transHandler: TransHandler) {
        try {

            // QR refunds are keyed only by the original QR order number, not by reference number,
            // terminal or date.
            val transData = TradeBundleUtils.qrRefundTransData(amount, // 退款金额
                    oldQrcodeOrder, // 二维码订单
                    true, // 在收银应用内打印小票
                    ArrayList<String>(), // ArrayList<String> 附加打印信息
                    Bundle()
            )
            ICBCTradeAidl.getInstance().transService.startTrans(
                    "QRREFUND",
                    TradeBundleUtils.ctrlData(true),
                    transData, transHandler
            )
        } catch (e: RemoteException) {
            if (curCount != 0) {
                qrRefund(curCount - 1, amount, oldQrcodeOrder, transHandler)
            } else {
                val ret = Bundle()
                ret.putLong("RESULT", 1)// 1 表示失败
                ret.putString("DESCRIPTION", "退款失败，请重试!")// 交易描述
                transHandler.onFinish(ret, null, null)
            }
        }
    }

    /**
     * 查询交易结果
     */
    fun queryTransRec(curCount: Int, oldExtOrderNo: String, oldTransSequence: Long, refNo: String, transHandler: TransHandler) {
        try {

            // Empty order number or reference number strings are dropped, but the sequence is
            // always sent, even when it is 0.
            val transData = TradeBundleUtils.queryTransRecTransData(oldExtOrderNo, // 外部订单号
                    oldTransSequence, // 流水号
                    refNo // 参照号
                )
            ICBCTradeAidl.getInstance().transService.startTrans(
                    "QUERY_TRANS_REC",
                    TradeBundleUtils.ctrlData(true),
                    transData, transHandler
            )
        } catch (e: RemoteException) {
            if (curCount != 0) {
                queryTransRec(curCount - 1, oldExtOrderNo, oldTransSequence, refNo, transHandler)
            } else {
                val ret = Bundle()
                ret.putLong("RESULT", 1)// 1 表示失败
                ret.putString("DESCRIPTION", "查询失败，请重试!")// 交易描述
                transHandler.onFinish(ret, null, null)
            }
        }
    }

    /**
     * 退款
     */
    @Throws(RemoteException::class)
    fun posRefund(curCount: Int, amount: Long, icbcTransResult:IcbcTransResult, transHandler: TransHandler) {
        // payType must be exactly "PURCHASE" or "QRPURCHASE", the two types multiPurchase offers;
        // any other value, including null, starts nothing and the handler is never called.
        if (TextUtils.equals("PURCHASE", icbcTransResult.payType)) {
            // Each !! throws NullPointerException if the stored result lacks refNo, termNo or
            // tradeDate, before any request is built.
            refund(curCount, amount, icbcTransResult.refNo!!,icbcTransResult.termNo!!,icbcTransResult.tradeDate!!,transHandler)
        } else if (TextUtils.equals("QRPURCHASE", icbcTransResult.payType)) {
            // A null qrcodeOrder throws here in the same way.
            qrRefund(curCount, amount, icbcTransResult.qrcodeOrder!!, transHandler)
        }
    }

}
