/*
 * Holds the outcome of a payment-terminal trade in one Serializable object. It is filled either
 * from a TransResultBean or from the two result Bundles that the service returns. Both factories
 * fill only fields from the first block; the string-result fields after it stay null here. Both
 * factories derive tradeDate from the first eight characters of the trade time. posRefund later
 * passes tradeDate, refNo and termNo to identify a card trade, while payType and qrcodeOrder drive
 * the QR path.
 */
package com.melmerio.busticketsale.thirdpay.icbc

import android.os.Bundle
import android.text.TextUtils

import com.melmerio.busticketsale.http.exception.ApiException

import java.io.Serializable

/**
 * Serializable, so an instance can be written with Java serialization, for example as a Bundle or
 * Intent extra.
 */
class IcbcTransResult:Serializable {

    var custName:String ?= null //客户姓名
    var custNo:String ?= null //客户编号
    var termNo:String ?= null //终端编号
    var transSequence:String ?= null //银行流水号
    var tradeDate:String ?= null //交易日期
    /**
     * Amounts default to 0 rather than null, so an unset amount cannot be told apart from a zero
     * amount.
     */
    var amount:Long = 0L //交易金额
    var oriAmount:Long = 0L //原始交易金额
    var retAmount:Long = 0L //找零金额
    /**
     * Read by posRefund: "PURCHASE" routes to a card refund and "QRPURCHASE" to a QR refund.
     */
    var payType:String ?= null //支付类型
    var traceNO:String ?= null
    var refNo:String ?= null //参照号
    var qrType:String ?= null //二维码支付渠道
    var qrcodeOrder:String ?= null//二维码支付单号
    // Fields of the string result (responseHandler). DataUtils.toICBCTransResultInfo fills those the
    // service's result has a key for; the rest stay null.
    var srvProCde:String ?= null
    var tranNo:String ?= null //流水号(TRACE_NO)
    var timeoutFlag:String ?= null
    var tranCode:String ?= null //交易类型(PAY_TYPE)
    var merchId:String ?= null
    var refundTransSequence:String ?= null
    var operatorNo:String ?= null
    var agenOperatorNo:String ?= null
    var operatorSeq:String ?= null
    var trainNo:String ?= null
    var txamt:String ?= null //交易金额(分)
    var refundFee:String ?= null
    var notifyUrl:String ?= null
    var device:String ?= null
    var operSys:String ?= null
    var version:String ?= null
    var errOrMsg:String ?= null //结果描述
    var state:String ?= null //结果, "0" 为成功
    var voucherNo:String ?= null
    var originDate:String ?= null
    var originSeq:String ?= null
    var batchNo:String ?= null

    companion object{
        /**
         * Copies from a TransResultBean; only the fields assigned below are carried over, and
         * every other field keeps its default.
         */
        fun setIcbcTransResult(transResultBean:TransResultBean):IcbcTransResult{
            var custName = transResultBean.custName //客户姓名
            var custNo = transResultBean.custNo //客户编号
            var termNo = transResultBean.termNo //终端编号
            var transSequence = transResultBean. transSequence //银行流水号
            var transTime = transResultBean. transTime //交易时间
            var amount = transResultBean.amount //交易金额
            var retAmount = transResultBean.retAmount //找零金额
            var payType = transResultBean.payType //支付类型
            var traceNO = transResultBean.traceNo
            var refNo = transResultBean.refNo //参照号
            var qrType = transResultBean. qrType //二维码支付渠道
            var qrcodeOrder = transResultBean. qrCodeOrder //二维码支付单号
            var showMsg = transResultBean.result // 支付结果提示信息
            val icbcTransResult = IcbcTransResult()
            icbcTransResult.custNo=custNo
            icbcTransResult.termNo=termNo
            // toString() always stores a non-null String, so transSequence and qrType hold the
            // text "null" rather than null if the bean value is null.
            icbcTransResult.transSequence= transSequence.toString()
            icbcTransResult.amount=amount
            icbcTransResult.retAmount=retAmount
            icbcTransResult.payType=payType
            icbcTransResult.traceNO=traceNO
            icbcTransResult.refNo= refNo
            icbcTransResult.qrType= qrType.toString()
            icbcTransResult.qrcodeOrder=qrcodeOrder
            // Example: a 14-character trade time keeps its first 8 characters as tradeDate; a
            // non-empty time shorter than 8 characters makes substring throw
            // StringIndexOutOfBoundsException, and an empty or null time leaves tradeDate null.
            if (!TextUtils.isEmpty(transTime)){
                // 交易时间的前 8 位为交易日期
                icbcTransResult.tradeDate=transTime!!.substring(0, 8)
            }
            return icbcTransResult
        }

        /**
         * Reads customer, terminal, sequence and time from baseResult, and the trade details from
         * transResult.
         */
        fun setIcbcTransResult1(baseResult: Bundle, transResult:Bundle):IcbcTransResult{
            try {
                var custName = baseResult.getString("CUST_NAME")
                var custNo = baseResult.getString("CUST_NO")
                var termNo = baseResult.getString("TERM_NO")//终端编号
                // getLong returns 0 for a missing key, so an absent TRANS_SEQUENCE becomes "0";
                // missing string keys give null.
                var transSequence = baseResult.getLong("TRANS_SEQUENCE").toString()//银行流水号
                var transTime = baseResult.getString("TRANS_TIME")//交易时间
                var amount = transResult.getLong("AMOUNT")//交易金额
                var payType = transResult.getString("PAY_TYPE")//支付类型
                var traceNO = transResult.getString("TRACE_NO")
                var refNo = transResult.getString("REF_NO")//参照号
                var qrType = transResult.getString("QR_TYPE")//二维码支付渠道
                var qrcodeOrder = transResult.getString("QRCODE_ORDER")//二维码支付单号
                val icbcTransResult = IcbcTransResult()
                icbcTransResult.custName=custName
                icbcTransResult.custNo=custNo
                icbcTransResult.termNo=termNo
                icbcTransResult.transSequence=transSequence
                icbcTransResult.amount=amount
                icbcTransResult.payType=payType
                icbcTransResult.traceNO=traceNO
                icbcTransResult.refNo=refNo
                icbcTransResult.qrType=qrType
                icbcTransResult.qrcodeOrder=qrcodeOrder
                if (!TextUtils.isEmpty(transTime)){
                    // 交易时间的前 8 位为交易日期
                    icbcTransResult.tradeDate=transTime!!.substring(0, 8)
                }
                return icbcTransResult
            } catch (e: Exception) {
                // Any failure, including a short trade time in substring, is rethrown as
                // ApiException with the original message; an exception without a message makes !!
                // throw NullPointerException instead.
                throw ApiException(e.message!!)
            }
        }
    }
}
