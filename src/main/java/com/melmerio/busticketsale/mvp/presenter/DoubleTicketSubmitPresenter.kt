/*
 * Runs five server requests for its view: cancelling an order, locking tickets from fst and sec
 * bus, station and date details, paying for an order, and the 4006 and 4016 calls. Every method
 * follows the same pattern. It checks that the view is attached, shows a loading message,
 * subscribes to the matching mModel call and passes the resulting Disposable to addSubscription.
 * On success it dismisses loading and forwards the result to the view. On failure it dismisses
 * loading and reports the mapped exception and error code through onRequestError.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.DoubleTicketSubmitContact
import io.reactivex.functions.Consumer

class DoubleTicketSubmitPresenter : BasePresenter<DoubleTicketSubmitContact.View>(),
    DoubleTicketSubmitContact.Presenter {
    override fun cancelTicket(orderNo: String) {
        // The attachment check runs first, before any loading UI is shown or any request is
        // started.
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.canceling_order))
        val disposable = mModel.getResponse2011(orderNo).subscribe(Consumer {
            // The null-safe run skips both dismissing and forwarding if mRootView is null when the
            // result arrives. Inside run the view is the innermost receiver, so cancelTicket(it)
            // calls the view's callback and does not call this method again.
            mRootView?.run {
                dismissLoading()
                cancelTicket(it)
            }
        }, Consumer {
            mRootView?.run {
                dismissLoading()
                // Kotlin evaluates arguments left to right, so errorCode is read only after
                // handleException has run on this throwable.
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        // The handle for the running request goes to addSubscription instead of being discarded.
        addSubscription(disposable)
    }

    override fun lockTicket(
        fstBusNo: String,
        secBusNo: String,
        ticketNumStr: String,
        departureCityNo: String,
        arrivalCityNo: String,
        fstOnStationNo: String,
        fstOffStationNo: String,
        secOnStationNo: String,
        secOffStationNo: String,
        fstDepartureDate: String,
        secDepartureDate: String,
        currency: String,
        userNickName: String,
        userTelNo: String,
        useCarrierCode: String,
        passengerPaperJson: String,
        preferentialAmount: String,
        couponNo: String,
        isBuyOpenTicket: Boolean
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.locking_ticket))
        // All nineteen values are passed unchanged and in the declared order, so the fst and sec
        // fields must stay aligned with getResponse2014's parameter list.
        val disposable = mModel.getResponse2014(
            fstBusNo,
            secBusNo,
            ticketNumStr,
            departureCityNo,
            arrivalCityNo,
            fstOnStationNo,
            fstOffStationNo,
            secOnStationNo,
            secOffStationNo,
            fstDepartureDate,
            secDepartureDate,
            currency,
            userNickName,
            userTelNo,
            useCarrierCode,
            passengerPaperJson,
            preferentialAmount,
            couponNo,
            isBuyOpenTicket
        ).subscribe(Consumer {
            mRootView?.run {
                dismissLoading()
                // Because the view is the run receiver, this resolves to the view's lockTicket,
                // which takes the response.
                lockTicket(it)
            }
        }, Consumer {
            mRootView?.run {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

    override fun doubleBuyTicket(
        orderNo: String,
        payType: String,
        voucherNo: String,
        sellWay: String,
        currencyCode: String,
        extPayRefNo: String,
        extPayOrderNo: String,
        extPayDateTime: String,
        extTranDesc: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.paying))
        // The order number and every extPay field are forwarded as given, and this method does no
        // checking of them.
        val disposable = mModel.getResponse2006(
            orderNo,
            payType,
            voucherNo,
            sellWay,
            currencyCode,
            extPayRefNo,
            extPayOrderNo,
            extPayDateTime,
            extTranDesc
        ).subscribe(Consumer {
            mRootView?.run {
                dismissLoading()
                doubleBuyTicket(it)
            }
        }, Consumer {
            mRootView?.run {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

    override fun onRequest4006(userAccount: String,onStation:String,offStation:String,ticketType:String,fstCheckDate:String,secCheckDate:String,couponNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // This call uses the generic loading text, unlike the order-changing calls above. Both
        // check dates and couponNo are passed straight through.
        val disposable = mModel.getResponse4006(userAccount,onStation,offStation,ticketType,fstCheckDate,secCheckDate,couponNo).subscribe(Consumer {
            mRootView?.run {
                dismissLoading()
                onResponse4006(it)
            }
        }, Consumer {
            mRootView?.run {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

    override fun onRequest4016(memNo: String, telephoneNo: String, wechatNo: String,cerNo:String,operationType:String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // This follows the same flow as onRequest4006, and operationType is forwarded without
        // being interpreted here.
        val disposable = mModel.getResponse4016(memNo,telephoneNo,wechatNo,cerNo,operationType).subscribe(Consumer {
            mRootView?.run {
                dismissLoading()
                onResponse4016(it)
            }
        }, Consumer {
            mRootView?.run {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

}
