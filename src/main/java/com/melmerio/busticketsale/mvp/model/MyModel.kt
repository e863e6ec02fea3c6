/*
 * Wraps the back end's XML transactions as calls that presenters can subscribe to. Most methods
 * build a body with HttpSetXmlData when they are called, post it to HttpAddress.HTTP_PATH through
 * OkhttpUtil each time the returned Observable is subscribed, and emit the reply after
 * XmlBean.xml2bean turns it into the matching Root bean; transport exceptions go to onError.
 * Another group posts synchronously with HttpPostUtil.doPost on threads it starts itself and
 * chains transactions: voucher bookings followed by an order lock or a cancel, payment order by
 * order, and offline verification upload bus by bus. A few calls send JSON or signed form posts to
 * HttpAddress.VOICE_REPORT, ORDER_INFO and ORDER_CONFIRM instead of XML. In the chained helpers,
 * success means the reply head's rspCode equals AppConstants.RSP_CODE, while the Observable
 * methods pass every parsed reply on, whatever its code.
 */
package com.melmerio.busticketsale.mvp.model

import android.content.Context
import com.google.gson.Gson
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.BatchPayDifPriceResponse2050
import com.melmerio.busticketsale.bean.CartPrintTicketInfo
import com.melmerio.busticketsale.bean.CartTicketOrder
import com.melmerio.busticketsale.bean.PortBusInfo
import com.melmerio.busticketsale.bean.TicketVoucherMacherBean
import com.melmerio.busticketsale.bean.json.OtherGoodsTakeOrderBean
import com.melmerio.busticketsale.bean.json.VoiceReportBean
import com.melmerio.busticketsale.bean.res.res0101.Root
import com.melmerio.busticketsale.bean.res.res2005.OrderTicketInfo
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import com.melmerio.busticketsale.bean.res.res2059.ChargeJson
import com.melmerio.busticketsale.bean.res.res6016.Dict
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.HttpPostUtil
import com.melmerio.busticketsale.http.HttpRequestListener
import com.melmerio.busticketsale.http.HttpSetXmlData
import com.melmerio.busticketsale.http.XmlBean
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import com.melmerio.busticketsale.utils.EncryptUtils
import com.melmerio.busticketsale.utils.LogUtils
import io.reactivex.Observable
import okhttp3.Call

/**
 * Has no properties, so no call depends on an earlier one through this object; each request and
 * its callback share only that method's local sendData and responseBean.
 */
class MyModel {

    /**
     * The body is built now, at call time, but the POST happens only on subscription, and every
     * new subscription to the returned Observable posts the same body again, so a retry operator
     * repeats the request unchanged.
     */
    fun getResponse0101(telNo: String): Observable<Root> {
        val sendData = HttpSetXmlData.getXmlString0101(telNo)
        // Starts as an empty Root and is handed to xml2bean as the second argument; the result
        // then replaces it. It lives outside the create block, so every subscription to the same
        // Observable writes to this one variable.
        var responseBean = Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    // Only failures that OkhttpUtil reports as exceptions end up here; a reply
                    // whose head carries a business error code still reaches onResponse.
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    // The cast to this Root throws ClassCastException if xml2bean returns any
                    // other type.
                    responseBean = XmlBean.xml2bean(response, responseBean) as Root
                    // The bean is emitted whatever its head's rspCode says, so the subscriber must
                    // check the code itself before using the body.
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * TelNo and VeriCode go to the 0102 builder in that order; the capitalised parameter names
     * change nothing in the request, since the builder takes its arguments by position.
     */
    fun getResponse0102(TelNo: String, VeriCode: String): Observable<com.melmerio.busticketsale.bean.res.res0102.Root> {
        val sendData = HttpSetXmlData.getXmlString0102(TelNo, VeriCode)
        var responseBean = com.melmerio.busticketsale.bean.res.res0102.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res0102.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * versionNo, machineSn and versionType reach HttpSetXmlData.setUpdateData in that order, and
     * the reply is parsed into the res0103 Root.
     */
    fun getResponse0103(versionNo: String, machineSn: String, versionType: String): Observable<com.melmerio.busticketsale.bean.res.res0103.Root> {
        val sendData = HttpSetXmlData.setUpdateData(versionNo, machineSn, versionType)
        var responseBean = com.melmerio.busticketsale.bean.res.res0103.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res0103.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Takes no input: the whole body comes from HttpSetXmlData.getToken, and it is produced when
     * this method is called, not when the Observable is subscribed.
     */
    fun getResponse0104(): Observable<com.melmerio.busticketsale.bean.res.res0104.Root> {
        val sendData = HttpSetXmlData.getToken()
        var responseBean = com.melmerio.busticketsale.bean.res.res0104.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res0104.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Asynchronous login through OkhttpUtil; the overload below sends the same 2001 body
     * synchronously through HttpPostUtil and also treats an empty reply as an error.
     */
    fun getResponse2001(userName: String, password: String, type: String): Observable<com.melmerio.busticketsale.bean.res.res2001.Root> {
        val sendData = HttpSetXmlData.setLoginData(userName, password, type)
        var responseBean = com.melmerio.busticketsale.bean.res.res2001.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2001.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Sends the same login body as the overload above. Each subscription starts a fresh Thread, so
     * onNext and onError fire on that thread rather than on the subscriber's or the main thread,
     * and views must not be touched there without switching threads first.
     */
    fun getResponse2001(
        context: Context, userName: String, password: String, type: String
    ): Observable<com.melmerio.busticketsale.bean.res.res2001.Root> {
        val sendData = HttpSetXmlData.setLoginData(userName, password, type)
        var responseBean = com.melmerio.busticketsale.bean.res.res2001.Root()
        return Observable.create { emitter ->
            // Synchronous request on a worker thread
            Thread {
                // doPost blocks this worker thread until it returns; nothing in this method adds a
                // time limit of its own.
                val rec = HttpPostUtil.doPost(HttpAddress.HTTP_PATH, sendData)
                // The outcome is judged from the returned string alone: null or empty becomes
                // onError with a fixed message, and anything else is parsed and emitted, even if
                // its head reports an error.
                if (rec != null && "" != rec) {
                    responseBean = XmlBean.xml2bean(rec, responseBean) as com.melmerio.busticketsale.bean.res.res2001.Root
                    emitter.onNext(responseBean)
                } else {
                    emitter.onError(Exception("网络请求失败"))
                }
            }.start()
        }
    }

    /**
     * userName, oldPsw, newPsw and type feed HttpSetXmlData.resetPsw by position; swapping the two
     * passwords would still compile, because every parameter is a String.
     */
    fun getResponse2002(userName: String, oldPsw: String, newPsw: String, type: String): Observable<com.melmerio.busticketsale.bean.res.res2002.Root> {
        val sendData = HttpSetXmlData.resetPsw(userName, oldPsw, newPsw, type)
        var responseBean = com.melmerio.busticketsale.bean.res.res2002.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2002.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * cityOnly and dynamicSite are the only inputs to getLoginCity; the reply is parsed into the
     * res2003 Root.
     */
    fun getResponse2003(cityOnly: String, dynamicSite: String): Observable<com.melmerio.busticketsale.bean.res.res2003.Root> {
        val sendData = HttpSetXmlData.getLoginCity(cityOnly, dynamicSite)
        var responseBean = com.melmerio.busticketsale.bean.res.res2003.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2003.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * The org number put into the query is read from BaseApplication.instance.orgNo at call time,
     * and the !! throws NullPointerException right here, before any Observable exists, if that
     * value is null.
     */
    fun getResponse2004(departureCityNo: String, arrivalCityNo: String, departureDate: String, timePart: String, onStationCode: String, offStationCode: String, orgNo: String): Observable<com.melmerio.busticketsale.bean.res.res2004.Root> {
        val sendData = HttpSetXmlData.queryBusList(departureCityNo, arrivalCityNo
                , departureDate, timePart, onStationCode,
                offStationCode, BaseApplication.instance.orgNo!!)
        var responseBean = com.melmerio.busticketsale.bean.res.res2004.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2004.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Fifteen strings pass to lockTicket in declaration order; passengerPaperJson goes in as a
     * finished string, so any JSON encoding of the passenger papers has to be done by the caller.
     */
    fun getResponse2005(busNo: String, ticketNum: String, onStationNo: String, offStationNo: String, departureDate: String, currency: String, referentialAmount: String, orgNo: String, departureCityNo: String, arriveCityNo: String, userNickName: String, userTelNo: String, couponNo: String, passengerPaperJson: String, UseCarrierCode: String): Observable<com.melmerio.busticketsale.bean.res.res2005.Root> {
        val sendData = HttpSetXmlData.lockTicket(busNo, ticketNum, onStationNo, offStationNo, departureDate, currency, referentialAmount, orgNo, departureCityNo, arriveCityNo, userNickName, userTelNo, couponNo, passengerPaperJson, UseCarrierCode)
        var responseBean = com.melmerio.busticketsale.bean.res.res2005.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2005.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * The asynchronous form of the 2006 request, with every field supplied by the caller;
     * ticketPay and batchLockOrder post the same builder synchronously with some fields fixed or
     * empty.
     */
    fun getResponse2006(orderNo: String, payType: String, voucherNo: String, sellWay: String, currencyCode: String, extPayRefNo: String, extPayOrderNo: String, extPayDateTime: String, extTranDesc: String): Observable<com.melmerio.busticketsale.bean.res.res2006.Root> {
        val sendData = HttpSetXmlData.singleBuyTicket(orderNo, payType, voucherNo, sellWay, currencyCode, extPayRefNo, extPayOrderNo, extPayDateTime, extTranDesc)
        var responseBean = com.melmerio.busticketsale.bean.res.res2006.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2006.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * ticketNo, orderNo, userTelNo, isGetOrder and forPrintFlag go to queryTicket by position; an
     * empty string is the only way to leave one blank, as the types do not allow null.
     */
    fun getResponse2007(ticketNo: String, orderNo: String, userTelNo: String, isGetOrder: String, forPrintFlag: String): Observable<com.melmerio.busticketsale.bean.res.res2007.Root> {
        val sendData = HttpSetXmlData.queryTicket(ticketNo, orderNo, userTelNo, isGetOrder, forPrintFlag)
        var responseBean = com.melmerio.busticketsale.bean.res.res2007.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2007.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * ticketNo, departDate and the two flags go through to reticket2008 unchanged; the flags are
     * plain strings, so this method accepts any value the caller passes.
     */
    fun getResponse2008(ticketNo: String, departDate: String, confirmFlag: String, forceReturnFlag: String): Observable<com.melmerio.busticketsale.bean.res.res2008.Root> {
        val sendData = HttpSetXmlData.reticket2008(ticketNo, departDate, confirmFlag, forceReturnFlag)
        var responseBean = com.melmerio.busticketsale.bean.res.res2008.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2008.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * The original ticket, the new bus and date, and the charge fields go to chang2009.
     * getResponse2009V2 returns the same res2009 Root but also sends new stations and a charge pay
     * order number.
     */
    fun getResponse2009(originalTicketNo: String, newBusNo: String, newDepartureDate: String, chargeCurrency: String, paymentChargeFlag: String, chargePayType: String): Observable<com.melmerio.busticketsale.bean.res.res2009.Root> {
        val sendData = HttpSetXmlData.chang2009(
            originalTicketNo,
            newBusNo,
            newDepartureDate,
            chargeCurrency,
            paymentChargeFlag,
            chargePayType)
        var responseBean = com.melmerio.busticketsale.bean.res.res2009.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2009.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Differs from getResponse2009 only in its body: chang2009V2 adds newOnStationNo,
     * newOffStationNo and chargePayOrderNo. Both parse into the same Root type, so one subscriber
     * can handle either reply.
     */
    fun getResponse2009V2(
        originalTicketNo: String, newBusNo: String, newOnStationNo: String, newOffStationNo: String, newDepartureDate: String,
        chargeCurrency: String, paymentChargeFlag: String, chargePayType: String, chargePayOrderNo: String
    ): Observable<com.melmerio.busticketsale.bean.res.res2009.Root> {
        val sendData = HttpSetXmlData.chang2009V2(originalTicketNo, newBusNo, newOnStationNo, newOffStationNo, newDepartureDate,
            chargeCurrency, paymentChargeFlag, chargePayType, chargePayOrderNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res2009.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2009.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * The date range, orgNo and operNo go to queryTrace2010; getResponse2040 and getResponse2061
     * take the same four strings in the same order but use other builders and reply types.
     */
    fun getResponse2010(startDate: String, endDate: String, orgNo: String, operNo: String): Observable<com.melmerio.busticketsale.bean.res.res2010.Root> {
        val sendData = HttpSetXmlData.queryTrace2010(
            startDate,
            endDate,
            orgNo,
            operNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res2010.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2010.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Posts cancelTicket for orderNo and emits the parsed reply; batchCancelOrder posts the same
     * builder synchronously and reduces the reply to a Boolean.
     */
    fun getResponse2011(orderNo: String): Observable<com.melmerio.busticketsale.bean.res.res2011.Root> {
        val sendData = HttpSetXmlData.cancelTicket(orderNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res2011.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2011.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Books one voucher asynchronously; ticketVoucher posts the same voucher2013 body on the
     * calling thread and turns the reply into an error string instead of a bean.
     */
    fun getResponse2013(offSiteNo: String, onSiteNo: String, ticketNo: String, voucherNo: String): Observable<com.melmerio.busticketsale.bean.res.res2013.Root> {
        val sendData = HttpSetXmlData.voucher2013(offSiteNo, onSiteNo, ticketNo, voucherNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res2013.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2013.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * The V2 body adds chargeOrderNo, chargeCurrency, chargePayType, chargePayOrderNo and
     * paymentChargeFlag to the four voucher fields; ticketVoucherV2 sends the same builder
     * synchronously, there with the batch's orderNo as chargeOrderNo.
     */
    fun getResponse2013V2(
        offSiteNo: String, onSiteNo: String, ticketNo: String, voucherNo: String, chargeOrderNo: String,
        chargeCurrency: String, chargePayType: String, chargePayOrderNo: String, paymentChargeFlag: String
    ): Observable<com.melmerio.busticketsale.bean.res.res2013.Root> {
        val sendData = HttpSetXmlData.voucher2013V2(offSiteNo, onSiteNo, ticketNo, voucherNo, chargeOrderNo,
            chargeCurrency, chargePayType, chargePayOrderNo, paymentChargeFlag)
        var responseBean = com.melmerio.busticketsale.bean.res.res2013.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2013.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * 2014双程票锁座
     * */
    fun getResponse2014(
        fstBusNo: String, secBusNo: String, ticketNumStr: String, departureCityNo: String,
        arrivalCityNo: String, fstOnStationNo: String, fstOffStationNo: String, secOnStationNo: String,
        secOffStationNo: String, fstDepartureDate: String, secDepartureDate: String, currency: String,
        userNickName: String, userTelNo: String, useCarrierCode: String, passengerPaperJson: String,
        preferentialAmount: String, couponNo: String, isBuyOpenTicket: Boolean
    ): Observable<com.melmerio.busticketsale.bean.res.res2014.Root> {
        // Nineteen arguments go straight to lockDoubleTicket in declaration order, isBuyOpenTicket
        // being the only one that is not a String; nothing here checks that the fst and sec buses,
        // stations and dates belong together, so the caller must keep them paired.
        val sendData = HttpSetXmlData.lockDoubleTicket(fstBusNo, secBusNo, ticketNumStr, departureCityNo,
            arrivalCityNo, fstOnStationNo, fstOffStationNo, secOnStationNo, secOffStationNo, fstDepartureDate,
            secDepartureDate, currency, userNickName, userTelNo, useCarrierCode, passengerPaperJson,
            preferentialAmount, couponNo, isBuyOpenTicket)
        var responseBean = com.melmerio.busticketsale.bean.res.res2014.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2014.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * The two setTicketProduct values come first, then currency and the payment details, with
     * UserTelNo last, matching free2015's order.
     */
    fun getResponse2015(
        setTicketProductId: String, setTicketProductNum: String, currency: String, payType: String,
        extPayOrderNo: String, extPayRefNo: String, extPayDateTime: String, extTranDesc: String,
        UserTelNo: String
    ): Observable<com.melmerio.busticketsale.bean.res.res2015.Root> {
        val sendData = HttpSetXmlData.free2015(setTicketProductId, setTicketProductNum, currency, payType,
            extPayOrderNo, extPayRefNo, extPayDateTime, extTranDesc, UserTelNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res2015.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2015.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * 线路查询
     * */
    fun getResponse2016(
        departCityNo: String, arriveCityNo: String
    ): Observable<com.melmerio.busticketsale.bean.res.res2016.Root> {
        // Only the two city numbers go into free2016; no date or station is sent, so the reply
        // holds whatever the server returns for that city pair.
        val sendData = HttpSetXmlData.free2016(departCityNo, arriveCityNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res2016.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2016.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * voucherNo is the only input to voucher2017.
     */
    fun getResponse2017(
        voucherNo: String
    ): Observable<com.melmerio.busticketsale.bean.res.res2017.Root> {
        val sendData = HttpSetXmlData.voucher2017(voucherNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res2017.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2017.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Names the ticket by orderNo and ticketSeq, while getResponse2008 passes ticketNo and
     * departDate; confirmFlag and forceReturnFlag go through unchanged.
     */
    fun getResponse2018(
        orderNo: String, ticketSeq: String, confirmFlag: String, forceReturnFlag: String
    ): Observable<com.melmerio.busticketsale.bean.res.res2018.Root> {
        val sendData = HttpSetXmlData.reticketDouble2018(orderNo, ticketSeq, confirmFlag, forceReturnFlag)
        var responseBean = com.melmerio.busticketsale.bean.res.res2018.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2018.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * originalTicketNoArr is a single String, so several ticket numbers must already be joined by
     * the caller in the form the body expects; lockSeatsOrderNo and the charge fields follow in
     * order.
     */
    fun getResponse2019(
        originalTicketNoArr: String, lockSeatsOrderNo: String, superResignFlag: String, paymentChargeFlag: String,
        chargeCurrency: String, chargePayType: String
    ): Observable<com.melmerio.busticketsale.bean.res.res2019.Root> {
        val sendData = HttpSetXmlData.batchChangeTicket2019(originalTicketNoArr, lockSeatsOrderNo, superResignFlag,
            paymentChargeFlag, chargeCurrency, chargePayType)
        var responseBean = com.melmerio.busticketsale.bean.res.res2019.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2019.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Returns the same res2019 Root as getResponse2019; the V2 body adds the new bus, stations,
     * date, queryFlag and chargePayOrderNo and has no superResignFlag.
     */
    fun getResponse2019V2(
        originalTicketNoArr: String, newBusNo: String, newOnStationNo: String, newOffStationNo: String,
        newDepartureDate: String, queryFlag: String, lockSeatsOrderNo: String, paymentChargeFlag: String,
        chargeCurrency: String, chargePayType: String, chargePayOrderNo: String
    ): Observable<com.melmerio.busticketsale.bean.res.res2019.Root> {
        val sendData = HttpSetXmlData.batchChangeTicket2019V2(originalTicketNoArr, newBusNo, newOnStationNo,
            newOffStationNo, newDepartureDate, queryFlag, lockSeatsOrderNo, paymentChargeFlag, chargeCurrency,
            chargePayType, chargePayOrderNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res2019.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2019.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Ten strings for the fst and sec legs go to query2020 in order; secTicketType has no fst
     * counterpart, and only fstBusNo names a bus.
     */
    fun getResponse2020(
        departureCityNo: String, arrivalCityNo: String, fstBusNo: String, fstOnStationNo: String,
        fstOffStationNo: String, fstDepartureDate: String, secOnStationNo: String, secOffStationNo: String,
        secTicketType: String, secDepartureDate: String
    ): Observable<com.melmerio.busticketsale.bean.res.res2020.Root> {
        val sendData = HttpSetXmlData.query2020(departureCityNo, arrivalCityNo, fstBusNo, fstOnStationNo,
            fstOffStationNo, fstDepartureDate, secOnStationNo, secOffStationNo, secTicketType,
            secDepartureDate)
        var responseBean = com.melmerio.busticketsale.bean.res.res2020.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2020.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * No parameters: the body comes from notice2021 alone.
     */
    fun getResponse2021(): Observable<com.melmerio.busticketsale.bean.res.res2021.Root> {
        val sendData = HttpSetXmlData.notice2021()
        var responseBean = com.melmerio.busticketsale.bean.res.res2021.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2021.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * operId is the only input to rserver2022.
     */
    fun getResponse2022(operId: String): Observable<com.melmerio.busticketsale.bean.res.res2022.Root> {
        val sendData = HttpSetXmlData.rserver2022(operId)
        var responseBean = com.melmerio.busticketsale.bean.res.res2022.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2022.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Ten values go to addTicket2024; compared with getResponse2005 this body has no amount, org
     * number, coupon, carrier code or passenger JSON.
     */
    fun getResponse2024(
        busNo: String, ticketNumStr: String, onStationNo: String, offStationNo: String, departureDate: String, currency: String,
        departureCityNo: String, arrivalCityNo: String, userNickName: String, userTelNo: String
    ): Observable<com.melmerio.busticketsale.bean.res.res2024.Root> {
        val sendData = HttpSetXmlData.addTicket2024(busNo, ticketNumStr, onStationNo, offStationNo, departureDate, currency, departureCityNo, arrivalCityNo, userNickName, userTelNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res2024.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2024.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * The caller's orgNo goes into seatStatus2025 together with the two cities, BusNo and
     * DepartureDate.
     */
    fun getResponse2025(
        DepartureCityNo: String, ArrivalCityNo: String, BusNo: String, DepartureDate: String, orgNo: String
    ): Observable<com.melmerio.busticketsale.bean.res.res2025.Root> {
        val sendData = HttpSetXmlData.seatStatus2025(DepartureCityNo, ArrivalCityNo, BusNo, DepartureDate, orgNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res2025.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2025.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * TicketSeatJson is sent exactly as given, so building that JSON and choosing its seats is
     * left to the caller.
     */
    fun getResponse2026(DepartDate: String, TicketSeatJson: String): Observable<com.melmerio.busticketsale.bean.res.res2026.Root> {
        val sendData = HttpSetXmlData.changeSeat2026(DepartDate, TicketSeatJson)
        var responseBean = com.melmerio.busticketsale.bean.res.res2026.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2026.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Takes the same four arguments as getResponse2010, in the same order, and sends them through
     * queryBillFollow2040.
     */
    fun getResponse2040(startDate: String, endDate: String, orgNo: String, operNo: String): Observable<com.melmerio.busticketsale.bean.res.res2040.Root> {
        val sendData = HttpSetXmlData.queryBillFollow2040(startDate, endDate, orgNo, operNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res2040.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2040.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * departureDate and the two station codes go to groupCoupon2043 in that order.
     */
    fun getResponse2043(departureDate: String, onStationCode: String, offStationCode: String): Observable<com.melmerio.busticketsale.bean.res.res2043.Root> {
        val sendData = HttpSetXmlData.groupCoupon2043(departureDate, onStationCode, offStationCode)
        var responseBean = com.melmerio.busticketsale.bean.res.res2043.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2043.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Uses a listener instead of an Observable: the request is posted as soon as the method is
     * called, and the listener's onSuccess receives the parsed bean without any check of its
     * rspCode.
     */
    fun getResponse2049(ticketNo: String, listener: HttpRequestListener) {
        val sendData = HttpSetXmlData.getOperateDetail2049(ticketNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res2049.Root()
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                // Only e.toString(), the exception's class name and message, reaches the listener;
                // the exception object itself is not passed on.
                listener.onFailure(e.toString())
            }

            override fun onResponse(response: String) {
                responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2049.Root
                listener.onSuccess(responseBean)
            }
        })
    }

    /**
     * No parameters: getXmlString2053 supplies the entire body.
     */
    fun getResponse2053(): Observable<com.melmerio.busticketsale.bean.res.res2053.Root> {
        val sendData = HttpSetXmlData.getXmlString2053()
        var responseBean = com.melmerio.busticketsale.bean.res.res2053.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2053.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Same four arguments as getResponse2010 and getResponse2040, built by getXmlString2061 and
     * parsed into the res2061 Root.
     */
    fun getResponse2061(startDate: String, endDate: String, orgNo: String, operNo: String): Observable<com.melmerio.busticketsale.bean.res.res2061.Root> {
        val sendData = HttpSetXmlData.getXmlString2061(startDate, endDate, orgNo, operNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res2061.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2061.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * proposalTitle, proposalContent and proposer go to feedback2097 in that order.
     */
    fun getResponse2097(proposalTitle: String, proposalContent: String, proposer: String): Observable<com.melmerio.busticketsale.bean.res.res2097.Root> {
        val sendData = HttpSetXmlData.feedback2097(proposalTitle, proposalContent, proposer)
        var responseBean = com.melmerio.busticketsale.bean.res.res2097.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2097.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * TelephoneNo, CouponId and RequestId are forwarded to getXmlString4005 by position.
     */
    fun getResponse4005(TelephoneNo: String, CouponId: String, RequestId: String): Observable<com.melmerio.busticketsale.bean.res.res4005.Root> {
        val sendData = HttpSetXmlData.getXmlString4005(TelephoneNo, CouponId, RequestId)
        var responseBean = com.melmerio.busticketsale.bean.res.res4005.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res4005.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Seven strings, from UserAccount to CouponNo, go to getXmlString4006 in declaration order;
     * FstCheckDate and SecCheckDate are both required here, so a one-date case has to pass an
     * empty string.
     */
    fun getResponse4006(UserAccount: String, OnStation: String, OffStation: String,
                        TicketType: String, FstCheckDate: String, SecCheckDate: String, CouponNo: String): Observable<com.melmerio.busticketsale.bean.res.res4006.Root> {
        val sendData = HttpSetXmlData.getXmlString4006(UserAccount, OnStation, OffStation, TicketType, FstCheckDate, SecCheckDate, CouponNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res4006.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res4006.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Ten member fields go to getXmlString4011 by position; a field the caller wants left blank
     * must be passed as an empty string.
     */
    fun getResponse4011(MemId: String, MemNo: String, NickName: String
                        , PicUrl: String, Sex: String, CerNo: String,
                        CerType: String, TelephoneNo: String, Email: String,
                        Address: String): Observable<com.melmerio.busticketsale.bean.res.res4011.Root> {
        val sendData = HttpSetXmlData.getXmlString4011(MemId, MemNo, NickName, PicUrl, Sex, CerNo,
            CerType, TelephoneNo, Email, Address)
        var responseBean = com.melmerio.busticketsale.bean.res.res4011.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res4011.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * MemId, MemNo, TelephoneNo and OpenId go to getXmlString4015 in that order.
     */
    fun getResponse4015(MemId: String, MemNo: String, TelephoneNo: String, OpenId: String): Observable<com.melmerio.busticketsale.bean.res.res4015.Root> {
        val sendData = HttpSetXmlData.getXmlString4015(MemId, MemNo, TelephoneNo, OpenId)
        var responseBean = com.melmerio.busticketsale.bean.res.res4015.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res4015.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * The three identifiers and CerNo come first and OperationType last, matching
     * getXmlString4016's order.
     */
    fun getResponse4016(MemNo: String, TelephoneNo: String, WechatNo: String, CerNo: String, OperationType: String): Observable<com.melmerio.busticketsale.bean.res.res4016.Root> {
        val sendData = HttpSetXmlData.getXmlString4016(MemNo, TelephoneNo, WechatNo, CerNo, OperationType)
        var responseBean = com.melmerio.busticketsale.bean.res.res4016.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res4016.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Eight strings, from MemId to VerifyVal, are forwarded to getXmlString4018 in declaration
     * order.
     */
    fun getResponse4018(MemId: String, TelephoneNo: String, CommOrderNo: String, ProductId: String, ProductName: String, ExchangeKind: String, FavCode: String, VerifyVal: String): Observable<com.melmerio.busticketsale.bean.res.res4018.Root> {
        val sendData = HttpSetXmlData.getXmlString4018(MemId, TelephoneNo, CommOrderNo, ProductId, ProductName, ExchangeKind, FavCode, VerifyVal)
        var responseBean = com.melmerio.busticketsale.bean.res.res4018.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res4018.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * MemNo and TelephoneNo plus the StartDate to EndDate range go to getXmlString4020.
     */
    fun getResponse4020(MemNo: String, TelephoneNo: String, StartDate: String, EndDate: String): Observable<com.melmerio.busticketsale.bean.res.res4020.Root> {
        val sendData = HttpSetXmlData.getXmlString4020(MemNo, TelephoneNo, StartDate, EndDate)
        var responseBean = com.melmerio.busticketsale.bean.res.res4020.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res4020.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * 发班信息核对
     * */
    fun getResponse6001(departCityNo: String, arriveCityNo: String, departDate: String,
                        scheduBusNo: String, isAllData: String, informFlag: String="")
            : Observable<com.melmerio.busticketsale.bean.res.res6001.Root> {
        // informFlag defaults to an empty string, so callers that leave it out still send the
        // field, only empty.
        val sendData = HttpSetXmlData.checkData6001(departCityNo, arriveCityNo, departDate, scheduBusNo, isAllData, informFlag)
        var responseBean = com.melmerio.busticketsale.bean.res.res6001.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6001.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**获取待检票人员清单
     * */
    fun getResponse6002(scheduBusNo: String, departDate: String, verifyStatus: String="",
                        departCityNo: String="", arriveCityNo: String="", isInInform: String="")
            : Observable<com.melmerio.busticketsale.bean.res.res6002.Root> {
        // Callers may give only scheduBusNo and departDate; the other four then reach load6002 as
        // empty strings.
        val sendData = HttpSetXmlData.load6002(scheduBusNo, departDate, verifyStatus, departCityNo, arriveCityNo, isInInform)
        var responseBean = com.melmerio.busticketsale.bean.res.res6002.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6002.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**获取待检票人员清单
     * */
    fun getResponse6002v2000(scheduBusNo: String, departDate: String, verifyStatus: String="",
                        departCityNo: String="", arriveCityNo: String="")
            : Observable<com.melmerio.busticketsale.bean.res.res6002.Root> {
        // Same defaults and reply type as getResponse6002, but there is no isInInform and the body
        // comes from load6002V2000.
        val sendData = HttpSetXmlData.load6002V2000(scheduBusNo, departDate, verifyStatus, departCityNo, arriveCityNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res6002.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6002.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    fun getResponse6003(departDate: String, scheduBusNo: String, ticketNo: String, idCardNo: String,
                        verifyBatchNo: String, plateNum: String, dirverName: String, actualDepartTime: String,
                        onStationId: String, busCompany: String, verifyType: String = ""
                        , verifyExemption: String = ""): Observable<com.melmerio.busticketsale.bean.res.res6003.Root> {
        // verifyType and verifyExemption default to empty strings; the ten values before them are
        // required and go to singleCheck6003 in declaration order.
        val sendData = HttpSetXmlData.singleCheck6003(departDate, scheduBusNo, ticketNo, idCardNo,
            verifyBatchNo, plateNum, dirverName, actualDepartTime, onStationId, busCompany, verifyType, verifyExemption)
        var responseBean = com.melmerio.busticketsale.bean.res.res6003.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6003.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**车票核验回传
     * verifyResJson:核验结果
     * */
    fun getResponse6004(verifyResJson: String, departDate: String, scheduBusNo: String,
                        verifyBatchNo: String, verifyTicketCount: String, busCompany: String,
                        actualDepartTime: String, onStationId: String, plateNum: String,
                        dirverName: String, remark1: String, remark2: String,
                        remark3: String, queryOffSiteFlag: String): Observable<com.melmerio.busticketsale.bean.res.res6004.Root> {
        // verifyResJson is passed as a prepared string; the thirteen fields after it go to
        // sendUp6004 in the same order, with queryOffSiteFlag last.
        val sendData = HttpSetXmlData.sendUp6004(verifyResJson, departDate, scheduBusNo, verifyBatchNo,
            verifyTicketCount, busCompany, actualDepartTime, onStationId, plateNum, dirverName, remark1, remark2, remark3, queryOffSiteFlag)
        var responseBean = com.melmerio.busticketsale.bean.res.res6004.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6004.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * longitude and latitude arrive as Strings, so their format and precision are fixed by the
     * caller before this call.
     */
    fun getResponse6010(siteNo: String, operNo: String, longitude: String, latitude: String, signDate: String, signTime: String): Observable<com.melmerio.busticketsale.bean.res.res6010.Root> {
        val sendData = HttpSetXmlData.setLocation6010(siteNo, operNo, longitude, latitude, signDate, signTime)
        var responseBean = com.melmerio.busticketsale.bean.res.res6010.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6010.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    fun getResponse6011(verifyResJson: String, departDate: String, scheduBusNo: String,
                        verifyBatchNo: String, verifyTicketCount: String, busCompany: String,
                        actualDepartTime: String, onStationId: String, plateNum: String,
                        dirverName: String, remark1: String, remark2: String): Observable<com.melmerio.busticketsale.bean.res.res6011.Root> {
        // Shares its first twelve parameters, in the same order, with getResponse6004, but has no
        // remark3 or queryOffSiteFlag and posts through sendUp6011.
        val sendData = HttpSetXmlData.sendUp6011(verifyResJson, departDate, scheduBusNo, verifyBatchNo,
            verifyTicketCount, busCompany, actualDepartTime, onStationId, plateNum, dirverName, remark1, remark2)
        var responseBean = com.melmerio.busticketsale.bean.res.res6011.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6011.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * departDate, busScheduleNo and currentSiteCode go to queryBusInfo in that order.
     */
    fun getResponse6012(departDate: String, busScheduleNo: String, currentSiteCode: String): Observable<com.melmerio.busticketsale.bean.res.res6012.Root> {
        val sendData = HttpSetXmlData.queryBusInfo(departDate, busScheduleNo, currentSiteCode)
        var responseBean = com.melmerio.busticketsale.bean.res.res6012.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6012.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * The bus, ticket, date, batch and boarding station go to specialSurvey6013 in declaration
     * order.
     */
    fun getResponse6013(scheduBusNo: String, ticketNo: String, departDate: String, verifyBatchNo: String,
                        onStationId: String): Observable<com.melmerio.busticketsale.bean.res.res6013.Root> {
        val sendData = HttpSetXmlData.specialSurvey6013(scheduBusNo, ticketNo, departDate, verifyBatchNo, onStationId)
        var responseBean = com.melmerio.busticketsale.bean.res.res6013.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6013.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    fun getResponse6014(scheduBusNo: String, verifyResJson: String, departDate: String, batchNo: String,
                        plateNum: String, driverName: String, busCompany: String, verifyTicketCount: String,
                        onStationId: String): Observable<com.melmerio.busticketsale.bean.res.res6014.Root> {
        // The builder receives batchNo before departDate, the opposite of this method's parameter
        // order, plus three trailing empty strings; offlineSurvey fills the same builder in the
        // same order from a PortBusInfo.
        val sendData = HttpSetXmlData.offlineSurvey6014(scheduBusNo, verifyResJson, batchNo, departDate, plateNum, driverName, busCompany, verifyTicketCount, onStationId, "", "", "")
        var responseBean = com.melmerio.busticketsale.bean.res.res6014.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6014.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Fetches the whole dictionary, since dict6016 takes no type, and filters it here; dictType
     * only decides which entries are emitted.
     */
    fun getDict6016(dictType : String): Observable<ArrayList<Dict>> {
        val sendData = HttpSetXmlData.dict6016()
        var responseBean = com.melmerio.busticketsale.bean.res.res6016.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6016.Root
                    // Keep only the entries of the requested dictionary type
                    val dicts = ArrayList<Dict>()
                    // Entries keep the server's order and the match is exact String equality: for
                    // entries typed A, B, A and dictType A the list holds the two A entries. A
                    // type with no match still emits an empty list through onNext, not an error.
                    for (dict in responseBean.body.rsP6016.sysDataDictList) {
                        if (dictType == dict.dictType) {
                            dicts.add(dict)
                        }
                    }
                    emitter.onNext(dicts)
                }
            })
        }
    }

    /**
     * operNo is the only input to loadData6020.
     */
    fun getResponse6020(operNo: String): Observable<com.melmerio.busticketsale.bean.res.res6020.Root> {
        val sendData = HttpSetXmlData.loadData6020(operNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res6020.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6020.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**车票验证信息装载
     * */
    fun getResponse6021(departCityNo: String, arriveCityNo: String, departDate: String,
                        scheduBusNo: String, isAllData: String)
            : Observable<com.melmerio.busticketsale.bean.res.res6021.Root> {
        // Takes the same first five parameters as getResponse6001 but no informFlag, and the body
        // comes from loadData6021.
        val sendData = HttpSetXmlData.loadData6021(departCityNo, arriveCityNo, departDate, scheduBusNo, isAllData)
        var responseBean = com.melmerio.busticketsale.bean.res.res6021.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6021.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * scheduBusNo and departDate go to load6022 in that order.
     */
    fun getResponse6022(scheduBusNo: String, departDate: String): Observable<com.melmerio.busticketsale.bean.res.res6022.Root> {
        val sendData = HttpSetXmlData.load6022(scheduBusNo, departDate)
        var responseBean = com.melmerio.busticketsale.bean.res.res6022.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6022.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * lineCode and departureDate go to load6023.
     */
    fun getResponse6023(lineCode: String, departureDate: String): Observable<com.melmerio.busticketsale.bean.res.res6023.Root> {
        val sendData = HttpSetXmlData.load6023(lineCode, departureDate)
        var responseBean = com.melmerio.busticketsale.bean.res.res6023.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6023.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Eleven trip values go to load6024 in declaration order, ending with onStationId.
     */
    fun getResponse6024(lineCode: String, departureDate: String, scheduleCode: String,
                        addBusFlag: String, actualDepartTime: String, plateNum: String,
                        driver: String, transportCompany: String, actualPeopleNum: String,
                        remark: String, onStationId: String): Observable<com.melmerio.busticketsale.bean.res.res6024.Root> {
        val sendData = HttpSetXmlData.load6024(lineCode, departureDate, scheduleCode, addBusFlag, actualDepartTime, plateNum, driver, transportCompany, actualPeopleNum, remark, onStationId)
        var responseBean = com.melmerio.busticketsale.bean.res.res6024.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6024.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    fun getResponse6025(departureDate: String): Observable<com.melmerio.busticketsale.bean.res.res6025.Root> {
        val sendData = HttpSetXmlData.load6025(departureDate)
        var responseBean = com.melmerio.busticketsale.bean.res.res6025.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6025.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Carries the same ten trip fields as getResponse6024, lineCode through remark, with submitId
     * in front and operationFlag in place of onStationId.
     */
    fun getResponse6026(submitId: String, lineCode: String, departureDate: String, scheduleCode: String,
                        addBusFlag: String, actualDepartTime: String, plateNum: String,
                        driver: String, transportCompany: String, actualPeopleNum: String,
                        remark: String, operationFlag: String): Observable<com.melmerio.busticketsale.bean.res.res6026.Root> {
        val sendData = HttpSetXmlData.load6026(submitId, lineCode, departureDate, scheduleCode, addBusFlag, actualDepartTime, plateNum, driver, transportCompany, actualPeopleNum, remark, operationFlag)
        var responseBean = com.melmerio.busticketsale.bean.res.res6026.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6026.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * lineCode is the only input to load6027.
     */
    fun getResponse6027(lineCode: String): Observable<com.melmerio.busticketsale.bean.res.res6027.Root> {
        val sendData = HttpSetXmlData.load6027(lineCode)
        var responseBean = com.melmerio.busticketsale.bean.res.res6027.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6027.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Sends only a submitId, the same kind of value that getResponse6026 puts first, through
     * load6028.
     */
    fun getResponse6028(submitId: String): Observable<com.melmerio.busticketsale.bean.res.res6028.Root> {
        val sendData = HttpSetXmlData.load6028(submitId)
        var responseBean = com.melmerio.busticketsale.bean.res.res6028.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6028.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Ten values, from ticketNo to remark, go to load6029 in declaration order.
     */
    fun getResponse6029(ticketNo: String, transferType: String, departCityCode: String, arriveCityCode: String,
                        departSiteCode: String, arriveSiteCode: String, scheduleNo: String, departDate: String,
                        company: String, remark: String): Observable<com.melmerio.busticketsale.bean.res.res6029.Root> {
        val sendData = HttpSetXmlData.load6029(ticketNo, transferType, departCityCode, arriveCityCode, departSiteCode, arriveSiteCode, scheduleNo, departDate, company, remark)
        var responseBean = com.melmerio.busticketsale.bean.res.res6029.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6029.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * ticketNo and the start and end date-times go to load6030.
     */
    fun getResponse6030(ticketNo: String, startDateTime: String, endDateTime: String): Observable<com.melmerio.busticketsale.bean.res.res6030.Root> {
        val sendData = HttpSetXmlData.load6030(ticketNo, startDateTime, endDateTime)
        var responseBean = com.melmerio.busticketsale.bean.res.res6030.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6030.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * scheduleBusNo and departDate go to load6031 in that order.
     */
    fun getResponse6031(scheduleBusNo: String, departDate: String): Observable<com.melmerio.busticketsale.bean.res.res6031.Root> {
        val sendData = HttpSetXmlData.load6031(scheduleBusNo, departDate)
        var responseBean = com.melmerio.busticketsale.bean.res.res6031.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6031.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Takes the same two arguments as getResponse6033 but builds the body with load6032 and parses
     * the res6032 Root.
     */
    fun getResponse6032(ticketNo: String, scheduBusNo: String): Observable<com.melmerio.busticketsale.bean.res.res6032.Root> {
        val sendData = HttpSetXmlData.load6032(ticketNo, scheduBusNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res6032.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6032.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Same arguments as getResponse6032, built by load6033 and parsed into the res6033 Root.
     */
    fun getResponse6033(ticketNo: String, scheduBusNo: String): Observable<com.melmerio.busticketsale.bean.res.res6033.Root> {
        val sendData = HttpSetXmlData.load6033(ticketNo, scheduBusNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res6033.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6033.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * lineId, ticketNo and the two city numbers go to load6034 in declaration order.
     */
    fun getResponse6034(lineId: String, ticketNo: String, departCityNo: String, arriveCityNo: String): Observable<com.melmerio.busticketsale.bean.res.res6034.Root> {
        val sendData = HttpSetXmlData.load6034(lineId, ticketNo, departCityNo, arriveCityNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res6034.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6034.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Each subscription starts one Thread that uploads the buses one after another, never in
     * parallel, and emits a single list when all of them have been tried.
     */
    fun offlineSurvey6014(context: Context, portBusList: ArrayList<PortBusInfo>): Observable<java.util.ArrayList<PortBusInfo>> {
        return Observable.create { emitter ->
            Thread(Runnable {
                val portBusResults = java.util.ArrayList<PortBusInfo>()
                // One result per bus, in input order: for three buses where the second fails, the
                // emitted list is the first bus, a new empty PortBusInfo and the third bus, so its
                // size always equals portBusList's.
                for (portBus in portBusList) {
                    portBusResults.add(offlineSurvey(portBus))
                }
                // Called from the worker thread; an empty portBusList emits an empty list straight
                // away.
                emitter.onNext(portBusResults)
            }).start()
        }
    }

    /**
     * Blocks until doPost returns, so it must run off the main thread, as offlineSurvey6014 runs
     * it.
     */
    internal fun offlineSurvey(portBus: PortBusInfo): PortBusInfo {
        //查询票的核验情况
        val ticketsJson = Gson().toJson(portBus.tickets)
        // The bus's tickets are serialised with Gson as the verification JSON, departTime loses
        // every hyphen (a value shaped like yyyy-MM-dd is sent as yyyyMMdd), and the last three
        // fields go empty.
        val sendData = HttpSetXmlData.offlineSurvey6014(portBus.scheduBusNo, ticketsJson, portBus.batchNo
                , portBus.departTime.replace("-", ""), portBus.plateNum, portBus.dirverName, portBus.busCompany
                , portBus.verifyTicketCount, portBus.onStationId, "", "", "")
        val rec: String? = HttpPostUtil.doPost(HttpAddress.HTTP_PATH, sendData)
        // An empty reply, a missing code and any code other than AppConstants.RSP_CODE all fall
        // through to the empty PortBusInfo below.
        if("" != rec) {
            val responseBean = XmlBean.xml2bean(rec, com.melmerio.busticketsale.bean.res.res6014.Root()) as com.melmerio.busticketsale.bean.res.res6014.Root
            if (responseBean.head.rspCode != null && AppConstants.RSP_CODE == responseBean.head.rspCode) {
                // On success the input object itself is returned, not a copy, so the caller's list
                // keeps the same PortBusInfo instance.
                return portBus
            }
        }
        return PortBusInfo()
    }

    /**
     * Posts the same dictionary request without returning anything; SaveDict6016Callback saves the
     * reply to dict.txt and the date to dictData. A failure is only logged.
     */
    fun getDict6016(mContext : Context) {
        LogUtils.i("开始获取字典数据！")
        val sendData = HttpSetXmlData.dict6016()
        val responseBean = com.melmerio.busticketsale.bean.res.res6016.Root()
        // Unlike getDict6016(dictType), this posts at once, returns nothing and does no filtering;
        // the empty Root is given to SaveDict6016Callback.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, SaveDict6016Callback(kotlin.jvm.internal.Ref.ObjectRef(), mContext, responseBean))
    }

    //同步买票
    fun orderPay(
        context: Context, payType: String, cartTicketOrders: ArrayList<CartTicketOrder>
    ): Observable<ArrayList<com.melmerio.busticketsale.bean.CartPrintTicketInfo>> {
        // Orders are paid one at a time, in list order, on a new thread (OrderPayTask); the paid
        // ones, with their orderNo, are emitted on the UI thread. A failed payment does not call
        // onError. An empty cartTicketOrders emits an empty list.
        return Observable.create(OrderPayOnSubscribe(this, cartTicketOrders, payType, context))
    }
    //买票(支付)
    internal fun ticketPay(payType: String, theCartTicketOrder : CartTicketOrder) : java.util.ArrayList<PrintTicketInfo>{
        // Starts empty and is replaced only on a success reply, so a failed request and an error
        // code both return an empty list, and the caller cannot tell the two apart.
        var cartPrintTicketInfo : java.util.ArrayList<PrintTicketInfo> = java.util.ArrayList()
        // The voucher is empty and the sell way is fixed to "0001"; the currency and the external
        // payment fields are taken from the cart order.
        val sendData = HttpSetXmlData.singleBuyTicket(theCartTicketOrder.orderNo, payType,
            "", "0001", theCartTicketOrder.useCurrency,
            theCartTicketOrder.extPayRefNo, theCartTicketOrder.extPayOrderNo,
            theCartTicketOrder.extPayDateTime, theCartTicketOrder.extTranDesc)
        // Synchronous post on the calling thread; an empty reply skips the parse and leaves the
        // empty list.
        val rec = HttpPostUtil.doPost(HttpAddress.HTTP_PATH, sendData)
        if ("" != rec) {
            val responseBean = XmlBean.xml2bean(rec, com.melmerio.busticketsale.bean.res.res2006.Root()) as com.melmerio.busticketsale.bean.res.res2006.Root
            if (responseBean.head.rspCode != null && AppConstants.RSP_CODE == responseBean.head.rspCode) {
                cartPrintTicketInfo =
                    responseBean.body.rsP2006.printTicketInfo
                // Each ticket is stamped with the order's number and the payType used, so after
                // lists from several orders are joined every ticket still names its order; an
                // order with two tickets gives two entries with the same orderNo.
                for (ticket in cartPrintTicketInfo){
                    ticket.orderNo = theCartTicketOrder.orderNo
                    ticket.payType = payType
                }
            }
        }
        return cartPrintTicketInfo
    }

    //订位
    fun batchVoucher(
        context: Context, offSiteNo: String, onSiteNo: String,
        orderNo: String, payType: String, orderTicketList: ArrayList<OrderTicketInfo>,
        openTicketList : ArrayList<String>
    ): Observable<String> {
        // Runs on its own Thread per subscription and calls onNext or onError from that thread;
        // batchVoucherV2, by contrast, switches to the UI thread to emit.
        return Observable.create { emitter ->
            Thread(Runnable {
                var errorMsg = ""
                // Pairs orderTicketList[i] with openTicketList[i], so orderTicketList must hold at
                // least as many entries as openTicketList or the index throws on the worker
                // thread. With three open tickets and a failure on the second, the third is never
                // tried.
                for (i in openTicketList.indices) {
                    val result = ticketVoucher(offSiteNo, onSiteNo, orderTicketList[i].ticketNo, openTicketList[i])
                    if ("" != result) {
                        errorMsg = result
                        break
                    }
                }
                // Because of &&, batchLockOrder is posted only when every voucher call returned an
                // empty string; a voucher failure goes straight to the cancel.
                if ("" == errorMsg && batchLockOrder(orderNo, payType)) {
                    emitter.onNext("")
                } else {
                    // The cancel is sent before onError, and onError follows whatever
                    // batchCancelOrder returns; if only the lock failed, errorMsg is still empty
                    // and the Exception carries an empty message.
                    batchCancelOrder(orderNo)
                    emitter.onError(Exception(errorMsg))
                }
            }).start()
        }
    }
    //订位V2
    fun batchVoucherV2(
        context: Context, offSiteNo: String, onSiteNo: String,
        orderNo: String, payType: String, chargeCurrency : String, chargePayType : String,
        chargePayOrderNo : String, paymentChargeFlag : String, macherList : ArrayList<TicketVoucherMacherBean>
    ): Observable<String> {
        // context must be an Activity, since it is cast to one below, and the cast throws
        // ClassCastException otherwise.
        return Observable.create { emitter ->
            Thread(Runnable {
                var errorMsg = ""
                for (macher in macherList) {
                    // orderNo is sent as each voucher's chargeOrderNo, and the same charge
                    // currency, pay type, pay order number and flag go with every voucher in the
                    // list.
                    val result = ticketVoucherV2(offSiteNo, onSiteNo, macher.ticketNo, macher.voucherNo, orderNo,
                        chargeCurrency, chargePayType, chargePayOrderNo, paymentChargeFlag)
                    if ("" != result) {
                        errorMsg = result
                        break
                    }
                }
                // Same rule as batchVoucher: the order is locked only if every voucher succeeded.
                // Any failure cancels the whole order first and then emits the error. A lock-only
                // failure gives an empty message.
                // The screen hears the result on its own (main) thread.
                if ("" == errorMsg && batchLockOrder(orderNo, payType)) {
                    (context as android.app.Activity).runOnUiThread { emitter.onNext("") }
                } else {
                    batchCancelOrder(orderNo)
                    (context as android.app.Activity).runOnUiThread { emitter.onError(Exception(errorMsg)) }
                }
            }).start()
        }
    }
    //单张锁票
    internal fun ticketVoucher(
        offSiteNo : String,
        onSiteNo : String,
        ticketNo: String,
        voucherNo: String
    ) : String{

        //开始订位
        val sendData = HttpSetXmlData.voucher2013(
            offSiteNo,
            onSiteNo,
            ticketNo,
            voucherNo
        )

        // Blocks the calling thread; batchVoucher calls it from its own worker thread.
        val rec = HttpPostUtil.doPost(HttpAddress.HTTP_PATH, sendData)
        // Return value for batchVoucher: an empty string means booked; anything else is a message
        // naming the voucher, with the server's rspMsg or a fixed network-failure text.
        if ("" != rec) {
            val responseBean = XmlBean.xml2bean(rec, com.melmerio.busticketsale.bean.res.res2013.Root()) as com.melmerio.busticketsale.bean.res.res2013.Root
            if (responseBean.head.rspCode != null && AppConstants.RSP_CODE == responseBean.head.rspCode) {
                return ""
            } else {
                // If rspMsg is null, Kotlin's string template writes the word null into the
                // message.
                return "券号：$voucherNo,${responseBean.head.rspMsg}"
            }
        }else {
            return "券号：$voucherNo，订位时网络请求失败!"

        }
    }

    //单张锁票
    internal fun ticketVoucherV2(
        offSiteNo : String,
        onSiteNo : String,
        ticketNo: String,
        voucherNo: String,
        chargeOrderNo : String,
        chargeCurrency :String,
        chargePayType:String,
        chargePayOrderNo : String,
        paymentChargeFlag : String
    ) : String{

        //开始订位
        val sendData = HttpSetXmlData.voucher2013V2(
            offSiteNo,
            onSiteNo,
            ticketNo,
            voucherNo,
            chargeOrderNo,
            chargeCurrency,
            chargePayType,
            chargePayOrderNo,
            paymentChargeFlag
        )
        // Same result rules as ticketVoucher; only the body differs, carrying the charge fields
        // that batchVoucherV2 passes down.
        val rec = HttpPostUtil.doPost(HttpAddress.HTTP_PATH, sendData)
        if ("" != rec) {
            val responseBean = XmlBean.xml2bean(rec, com.melmerio.busticketsale.bean.res.res2013.Root()) as com.melmerio.busticketsale.bean.res.res2013.Root
            if (responseBean.head.rspCode != null && AppConstants.RSP_CODE == responseBean.head.rspCode) {
                return ""
            } else {
                return "券号：$voucherNo,${responseBean.head.rspMsg}"
            }
        }else {
            return "券号：$voucherNo，订位时网络请求失败!"

        }
    }

    /**
     * 批量锁单
     */
    internal fun batchLockOrder(orderNo: String, payType: String) : Boolean{
        // Only orderNo and payType are filled; the other seven 2006 fields go empty, whereas
        // ticketPay fills most of them from the cart order.
        val sendData = HttpSetXmlData.singleBuyTicket(
            orderNo, payType,
            "", "", "",
            "", "", "", ""
        )
        // Synchronous; false covers both an empty reply and any code other than
        // AppConstants.RSP_CODE, and no message reaches the caller either way.
        val rec = HttpPostUtil.doPost(HttpAddress.HTTP_PATH, sendData)
        if ("" != rec) {
            val responseBean = XmlBean.xml2bean(rec, com.melmerio.busticketsale.bean.res.res2006.Root()) as com.melmerio.busticketsale.bean.res.res2006.Root
            if (responseBean.head.rspCode != null && AppConstants.RSP_CODE == responseBean.head.rspCode){
                return true
            }
        }
        return false
    }



    /**
     * 批量退单
     */
    internal fun batchCancelOrder(orderNo : String) : Boolean{
        // Uses the same cancelTicket builder as getResponse2011, posted synchronously, and returns
        // true only when rspCode equals AppConstants.RSP_CODE.
        val sendData = HttpSetXmlData.cancelTicket(
            orderNo
        )
        val rec = HttpPostUtil.doPost(HttpAddress.HTTP_PATH, sendData)
        if ("" != rec) {
            val responseBean = XmlBean.xml2bean(rec, com.melmerio.busticketsale.bean.res.res2011.Root()) as com.melmerio.busticketsale.bean.res.res2011.Root
            if (responseBean.head.rspCode != null && AppConstants.RSP_CODE == responseBean.head.rspCode){
                return true
            }
        }
        return false
    }

    //语音播报
    fun getResponseVoiceReport(
        busCode: String,
        startTime: String,
        siteNum: String,
        plateNum: String,
        checkNum: String
    ): Observable<VoiceReportBean> {
        // The request is a JSON object of six string fields instead of XML; transCode is a fixed
        // literal and the five others come straight from the parameters.
        val sendDataMap: MutableMap<String, String> = HashMap()
        sendDataMap["transCode"] = "5001"
        sendDataMap["busCode"] = busCode
        sendDataMap["startTime"] = startTime
        sendDataMap["siteNum"] = siteNum
        sendDataMap["plateNum"] = plateNum
        sendDataMap["checkNum"] = checkNum
        val myGson = Gson()
        // Gson writes the map as one flat JSON object; the field order in the text follows the
        // HashMap's iteration, not the order of the puts above.
        val sendStr = myGson.toJson(sendDataMap)
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostJson(HttpAddress.VOICE_REPORT, sendStr, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    emitter.onNext(Gson().fromJson(response, VoiceReportBean::class.java))
                }
            })
        }
    }

    fun setTicketPrinted6009(ticketNo: String, departDate: String) {
        //网络异步回传已打印状态, 不关注结果
        val sendData = HttpSetXmlData.endorseTicket(ticketNo, departDate)
        // No callback is given, and the method returns nothing, so the caller has no way to learn
        // whether this post succeeded.
        OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, null)
    }

    /**
     * No parameters: getXmlString7001 supplies the whole body.
     */
    fun getResponse7001(): Observable<com.melmerio.busticketsale.bean.res.res7001.Root> {
        val sendData = HttpSetXmlData.getXmlString7001()
        var responseBean = com.melmerio.busticketsale.bean.res.res7001.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res7001.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * categoryId is the only input to getXmlString7002.
     */
    fun getResponse7002(categoryId:String): Observable<com.melmerio.busticketsale.bean.res.res7002.Root> {
        val sendData = HttpSetXmlData.getXmlString7002(categoryId)
        var responseBean = com.melmerio.busticketsale.bean.res.res7002.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res7002.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * productId is the only input to getXmlString7003.
     */
    fun getResponse7003(productId:String): Observable<com.melmerio.busticketsale.bean.res.res7003.Root> {
        val sendData = HttpSetXmlData.getXmlString7003(productId)
        var responseBean = com.melmerio.busticketsale.bean.res.res7003.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res7003.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * proInfoJson is passed as a prepared string, followed by payType, currency and
     * requiredAttribute, in that order.
     */
    fun getResponse7004(proInfoJson: String, payType: String, currency: String, requiredAttribute: String): Observable<com.melmerio.busticketsale.bean.res.res7004.Root> {
        val sendData = HttpSetXmlData.getXmlString7004(proInfoJson, payType, currency, requiredAttribute)
        var responseBean = com.melmerio.busticketsale.bean.res.res7004.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res7004.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Takes the same single ticketNo as getResponse7005 but builds with getXmlString7006 and
     * parses the res7006 Root.
     */
    fun getResponse7006(ticketNo: String): Observable<com.melmerio.busticketsale.bean.res.res7006.Root> {
        val sendData = HttpSetXmlData.getXmlString7006(ticketNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res7006.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res7006.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * ticketNo goes to getXmlString7005; the reply type is the res7005 Root.
     */
    fun getResponse7005(ticketNo: String): Observable<com.melmerio.busticketsale.bean.res.res7005.Root> {
        val sendData = HttpSetXmlData.getXmlString7005(ticketNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res7005.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res7005.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * startDate and endDate go to getXmlString7007 in that order.
     */
    fun getResponse7007(startDate: String, endDate: String): Observable<com.melmerio.busticketsale.bean.res.res7007.Root> {
        val sendData = HttpSetXmlData.getXmlString7007(startDate, endDate)
        var responseBean = com.melmerio.busticketsale.bean.res.res7007.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res7007.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * couponNo is the only input to getXmlString4004.
     */
    fun getResponse4004(couponNo: String): Observable<com.melmerio.busticketsale.bean.res.res4004.Root> {
        val sendData = HttpSetXmlData.getXmlString4004(couponNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res4004.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res4004.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    fun getResponseOrderDetail(takeNo:String): Observable<OtherGoodsTakeOrderBean> {
        val sendDataMap: MutableMap<String, String> = HashMap()
        sendDataMap["app_key"] = "APP_KEY_PLACEHOLDER"
        sendDataMap["delivery_no"] = takeNo
        // Seconds since the epoch: integer division drops the milliseconds, so 12345 ms gives 12.
        val time = System.currentTimeMillis()/1000
        sendDataMap["timestamp"] = time.toString()
        // The sign is computed over app_key, delivery_no and timestamp before the sign entry is
        // put in, so it never covers itself; an entry added after this line would be sent but left
        // out of the signature.
        var mysign = EncryptUtils.getSign(sendDataMap)
        sendDataMap["sign"] = mysign
        // This is a form post of the map to ORDER_INFO, not XML to HTTP_PATH. The reply is
        // parsed as JSON.
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPost(HttpAddress.ORDER_INFO, sendDataMap, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    emitter.onNext(Gson().fromJson(response, OtherGoodsTakeOrderBean::class.java))
                }
            })
        }

    }

    /**
     * Signed like getResponseOrderDetail, here over app_key, operator_name, delivery_city,
     * delivery_station, order_no and timestamp. The form goes out at once to
     * HttpAddress.ORDER_CONFIRM and the caller's callback gets the reply; no Observable is
     * involved.
     */
    fun getResponseConfirmOrder(operatorName:String,cityCode:String,stationCode:String,orderNo:String,callback : CallBackUtil.CallBackString){
        val sendDataMap: MutableMap<String, String> = HashMap()
        sendDataMap["app_key"] = "APP_KEY_PLACEHOLDER"
        sendDataMap["operator_name"] = operatorName
        sendDataMap["delivery_city"] = cityCode
        sendDataMap["delivery_station"] = stationCode
        sendDataMap["order_no"] = orderNo
        val time = System.currentTimeMillis()/1000
        sendDataMap["timestamp"] = time.toString()
        var mysign = EncryptUtils.getSign(sendDataMap)
        sendDataMap["sign"] = mysign
        OkhttpUtil.okHttpPost(HttpAddress.ORDER_CONFIRM, sendDataMap, callback)
    }

    fun getResponse5001(OrderType: String,
                        ConsumerID: String,
                        LinkMan: String,
                        ConsumerPhone: String,
                        DepartCityNo: String,
                        DepartAddress: String,
                        ArriveCityNo: String,
                        ArriveAddress: String,
                        UseVehicleStartDate: String,
                        UseVehicleStartTime: String,
                        UseVehicleEndDate: String,
                        UseVehicleEndTime: String,
                        ViaPort: String,
                        DailyVehicleVolume: String,
                        VehicleCategoryId: String,
                        OrderAmount: String,
                        Currency: String,
                        ScheduleDetails: String,
                        ScheduleInfo: String,
                        Remark: String
    ): Observable<com.melmerio.busticketsale.bean.res.res5001.Root> {
        // The twenty parameters fill the builder after its leading slot, in declaration order,
        // from OrderType to Remark.
        val sendData = HttpSetXmlData.getXmlString5001("",OrderType,ConsumerID,LinkMan,ConsumerPhone,DepartCityNo,DepartAddress,ArriveCityNo
            ,ArriveAddress,UseVehicleStartDate,UseVehicleStartTime,UseVehicleEndDate,UseVehicleEndTime,ViaPort,DailyVehicleVolume,VehicleCategoryId
            ,OrderAmount,Currency,ScheduleDetails,ScheduleInfo,Remark)
        var responseBean = com.melmerio.busticketsale.bean.res.res5001.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res5001.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * The short 5002 form: RentOrderNo, PayType and ExtOrderNo through getXmlString5002; the
     * overload below sends a full 5001-style body instead.
     */
    fun getResponse5002(RentOrderNo: String, PayType: String, ExtOrderNo: String): Observable<com.melmerio.busticketsale.bean.res.res5002.Root> {
        val sendData = HttpSetXmlData.getXmlString5002(RentOrderNo, PayType, ExtOrderNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res5002.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res5002.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * The overloads are told apart by their arguments: three strings choose the method above,
     * twenty-one choose this one.
     */
    fun getResponse5002(RentOrderNo: String,
                        OrderType: String,
                        ConsumerID: String,
                        LinkMan: String,
                        ConsumerPhone: String,
                        DepartCityNo: String,
                        DepartAddress: String,
                        ArriveCityNo: String,
                        ArriveAddress: String,
                        UseVehicleStartDate: String,
                        UseVehicleStartTime: String,
                        UseVehicleEndDate: String,
                        UseVehicleEndTime: String,
                        ViaPort: String,
                        DailyVehicleVolume: String,
                        VehicleCategoryId: String,
                        OrderAmount: String,
                        Currency: String,
                        ScheduleDetails: String,
                        ScheduleInfo: String,
                        Remark: String): Observable<com.melmerio.busticketsale.bean.res.res5002.Root> {
        // This overload builds its body with the 5001 builder and then swaps the code.
        // Only the head's MsgCode is changed. Other values that hold the digits 5001, such as the
        // head's MsgID or a phone number in the body, are left as they are. RentOrderNo
        // fills the first builder slot, which getResponse5001 sends empty.
        var sendData: String = HttpSetXmlData.getXmlString5001(RentOrderNo,OrderType,ConsumerID,LinkMan,ConsumerPhone,DepartCityNo,DepartAddress,ArriveCityNo
            ,ArriveAddress,UseVehicleStartDate,UseVehicleStartTime,UseVehicleEndDate,UseVehicleEndTime,ViaPort,DailyVehicleVolume,VehicleCategoryId
            ,OrderAmount,Currency,ScheduleDetails,ScheduleInfo,Remark)
        // Reuse the 5001 request body with the 5002 transaction code
        sendData = sendData.replace("<MsgCode>505001</MsgCode>","<MsgCode>505002</MsgCode>")
        var responseBean = com.melmerio.busticketsale.bean.res.res5002.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res5002.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }


    /**
     * RentOrderNo and ReasonsForCancellation go to getXmlString5003; getResponse5013 takes the
     * same two values for another builder.
     */
    fun getResponse5003(RentOrderNo: String, ReasonsForCancellation: String): Observable<com.melmerio.busticketsale.bean.res.res5003.Root> {
        val sendData = HttpSetXmlData.getXmlString5003(RentOrderNo, ReasonsForCancellation)
        var responseBean = com.melmerio.busticketsale.bean.res.res5003.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res5003.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * RentOrderNo is the only input to getXmlString5004; getResponse5014 takes the same single
     * value.
     */
    fun getResponse5004(RentOrderNo: String): Observable<com.melmerio.busticketsale.bean.res.res5004.Root> {
        val sendData = HttpSetXmlData.getXmlString5004(RentOrderNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res5004.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res5004.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * orderOper and the startDate to endDate range go to getXmlString5005 in that order.
     */
    fun getResponse5005(orderOper: String, startDate: String, endDate: String): Observable<com.melmerio.busticketsale.bean.res.res5005.Root> {
        val sendData = HttpSetXmlData.getXmlString5005(orderOper, startDate, endDate)
        var responseBean = com.melmerio.busticketsale.bean.res.res5005.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res5005.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Seventeen strings go to getXmlString5011; compared with getResponse5001 there is no
     * ConsumerID, ScheduleDetails or ScheduleInfo and no leading empty slot.
     */
    fun getResponse5011(OrderType: String, LinkMan: String, ConsumerPhone: String, DepartCityNo: String, DepartAddress: String, ArriveCityNo: String, ArriveAddress: String, UseVehicleStartDate: String, UseVehicleStartTime: String, UseVehicleEndDate: String, UseVehicleEndTime: String, ViaPort: String, DailyVehicleVolume: String, VehicleCategoryId: String, OrderAmount: String, Currency: String, Remark: String): Observable<com.melmerio.busticketsale.bean.res.res5011.Root> {
        val sendData = HttpSetXmlData.getXmlString5011(OrderType, LinkMan, ConsumerPhone, DepartCityNo, DepartAddress, ArriveCityNo, ArriveAddress, UseVehicleStartDate, UseVehicleStartTime, UseVehicleEndDate, UseVehicleEndTime, ViaPort, DailyVehicleVolume, VehicleCategoryId, OrderAmount, Currency, Remark)
        var responseBean = com.melmerio.busticketsale.bean.res.res5011.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res5011.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Nineteen strings go to getXmlString5012: compared with getResponse5011 it adds RentOrderNo,
     * ScheduBusInfo and PayType and has no OrderType.
     */
    fun getResponse5012(RentOrderNo: String, LinkMan: String, ConsumerPhone: String, DepartCityNo: String, DepartAddress: String, ArriveCityNo: String, ArriveAddress: String, UseVehicleStartDate: String, UseVehicleStartTime: String, UseVehicleEndDate: String, UseVehicleEndTime: String, ViaPort: String, DailyVehicleVolume: String, VehicleCategoryId: String, OrderAmount: String, Currency: String, ScheduBusInfo: String, PayType: String, Remark: String): Observable<com.melmerio.busticketsale.bean.res.res5012.Root> {
        val sendData = HttpSetXmlData.getXmlString5012(RentOrderNo, LinkMan, ConsumerPhone, DepartCityNo, DepartAddress, ArriveCityNo, ArriveAddress, UseVehicleStartDate, UseVehicleStartTime, UseVehicleEndDate, UseVehicleEndTime, ViaPort, DailyVehicleVolume, VehicleCategoryId, OrderAmount, Currency, ScheduBusInfo, PayType, Remark)
        var responseBean = com.melmerio.busticketsale.bean.res.res5012.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res5012.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Same two inputs as getResponse5003, built by getXmlString5013 and parsed into the res5013
     * Root.
     */
    fun getResponse5013(RentOrderNo: String, ReasonsForCancellation: String): Observable<com.melmerio.busticketsale.bean.res.res5013.Root> {
        val sendData = HttpSetXmlData.getXmlString5013(RentOrderNo, ReasonsForCancellation)
        var responseBean = com.melmerio.busticketsale.bean.res.res5013.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res5013.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * Same single RentOrderNo as getResponse5004, built by getXmlString5014.
     */
    fun getResponse5014(RentOrderNo: String): Observable<com.melmerio.busticketsale.bean.res.res5014.Root> {
        val sendData = HttpSetXmlData.getXmlString5014(RentOrderNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res5014.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res5014.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * operNo, onStationId and the startDate to endDate range go to getXmlString2058 in that order.
     */
    fun getResponse2058(operNo: String, onStationId: String, startDate: String, endDate: String): Observable<com.melmerio.busticketsale.bean.res.res2058.Root> {
        val sendData = HttpSetXmlData.getXmlString2058(operNo, onStationId, startDate, endDate)
        var responseBean = com.melmerio.busticketsale.bean.res.res2058.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2058.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }

    /**
     * scheduCode is the only input to getXmlString6018.
     */
    fun getResponse6018(scheduCode: String): Observable<com.melmerio.busticketsale.bean.res.res6018.Root> {
        val sendData = HttpSetXmlData.getXmlString6018(scheduCode)
        var responseBean = com.melmerio.busticketsale.bean.res.res6018.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res6018.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }


    //买票补票
    fun getResponse2050(origOrderNo: String, chargeAmount: String, chargeCurrency: String
                        , chargePayType: String, chargePayOrderNo: String, chargeKind: String, remark: String, ticketNo: String, chargePayDesc: String): Observable<com.melmerio.busticketsale.bean.res.res2050.Root> {
        // Nine values for one charge, from origOrderNo to chargePayDesc, go to getXmlString2050 in
        // declaration order.
        val sendData = HttpSetXmlData.getXmlString2050(origOrderNo, chargeAmount, chargeCurrency, chargePayType, chargePayOrderNo, chargeKind, remark, ticketNo, chargePayDesc)
        var responseBean = com.melmerio.busticketsale.bean.res.res2050.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2050.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }
    /**
     * Unlike getResponse2050, the charges come as a list of ChargeJson, and the currency, pay
     * type, pay order number, remark and description given here are shared by every charge in it.
     */
    fun getResponse2050Total(
        context: Context,chargeJsonArr: List<ChargeJson>, chargeCurrency: String
        , chargePayType: String, chargePayOrderNo: String, remark: String, chargePayDesc: String
    ): Observable<BatchPayDifPriceResponse2050> {
        // One 2050 per ChargeJson on a worker thread; the batch result comes back on the UI thread.
        return Observable.create(Response2050TotalSubscriber(chargeJsonArr, chargeCurrency, chargePayType, chargePayOrderNo, remark, chargePayDesc, context))
    }
    fun getResponse2051(voucherNoArr: String, busNo: String, departDate: String, onSiteNo: String, offSiteNo: String): Observable<com.melmerio.busticketsale.bean.res.res2051.Root> {
        // voucherNoArr is a single String, so several voucher numbers must already be joined by
        // the caller; the bus, date and two sites follow.
        val sendData = HttpSetXmlData.getXmlString2051(voucherNoArr, busNo, departDate, onSiteNo, offSiteNo)
        var responseBean = com.melmerio.busticketsale.bean.res.res2051.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2051.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }
    /**
     * feeType defaults to an empty string, so two-argument callers still send that field, only
     * empty.
     */
    fun getResponse2059(originalTicketNoArr: String, ticketType: String, feeType: String=""): Observable<com.melmerio.busticketsale.bean.res.res2059.Root> {
        val sendData = HttpSetXmlData.getXmlString2059(originalTicketNoArr, ticketType, feeType)
        var responseBean = com.melmerio.busticketsale.bean.res.res2059.Root()
        return Observable.create { emitter ->
            OkhttpUtil.okHttpPostString(HttpAddress.HTTP_PATH, sendData, object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    emitter.onError(e)
                }

                override fun onResponse(response: String) {
                    responseBean = XmlBean.xml2bean(response, responseBean) as com.melmerio.busticketsale.bean.res.res2059.Root
                    emitter.onNext(responseBean)
                }
            })
        }
    }
}
