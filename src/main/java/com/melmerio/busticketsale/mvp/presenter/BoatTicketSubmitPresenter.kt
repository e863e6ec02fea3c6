/*
 * Drives the boat ticket order steps for BoatTicketSubmitView: lockTicket sends request 2005,
 * singleBuyTicket sends 2006 and cancelTicket sends 2011. Each method checks the view, shows a
 * loading message, subscribes to the model call, dismisses loading in both callbacks and registers
 * the subscription with addSubscription. Successful responses go to the view method of the same
 * name, and failures go to onRequestError with the handled exception message and
 * ExceptionHandle.errorCode.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.BoatTicketSubmitView

import io.reactivex.functions.Consumer

/**
 * 船票锁票、购票、取消 P层
 */
class BoatTicketSubmitPresenter : BasePresenter<BoatTicketSubmitView>() {

    fun lockTicket(busNo: String, ticketNum: String, onStationNo: String, offStationNo: String, departureDate: String, currency: String, referentialAmount: String, orgNo: String, departureCityNo: String, arriveCityNo: String, userNickName: String, userTelNo: String, couponNo: String, passengerPaperJson: String, useCarrierCode: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.locking_ticket))
        // All fifteen parameters are passed through unchanged and in the same order to
        // getResponse2005; no value is checked or converted here.
        val subscribe = mModel.getResponse2005(busNo, ticketNum, onStationNo, offStationNo, departureDate, currency, referentialAmount, orgNo, departureCityNo, arriveCityNo, userNickName, userTelNo, couponNo, passengerPaperJson, useCarrierCode)
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.lockTicket(it)
                }, Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(subscribe)
    }

    fun singleBuyTicket(orderNo: String, payType: String, voucherNo: String, sellWay: String, currencyCode: String, extPayRefNo: String, extPayOrderNo: String, extPayDateTime: String, extTranDesc: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.paying))
        val subscribe = mModel.getResponse2006(orderNo, payType, voucherNo, sellWay, currencyCode, extPayRefNo, extPayOrderNo, extPayDateTime, extTranDesc)
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    // orderNo comes from this call, not from the response, so the view gets the
                    // order number it asked to pay for alongside the result.
                    mRootView?.singleBuyTicket(orderNo, it)
                }, Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(subscribe)
    }

    fun cancelTicket(orderNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // Same 2011 request as BillFlowPresenter.cancelTicket2011, but with the general loading
        // text instead of the cancel-order text.
        val subscribe = mModel.getResponse2011(orderNo)
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.cancelTicket(it)
                }, Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(subscribe)
    }

}
