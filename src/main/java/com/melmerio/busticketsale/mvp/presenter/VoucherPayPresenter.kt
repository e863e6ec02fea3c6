/*
 * Drives the voucher ticket-purchase screen by sending three numbered requests through the
 * inherited model and routing each result back to the attached VoucherPayView. Each request
 * follows the same order: check that a view is attached, show a loading message, subscribe to the
 * model's call, hide the loading message on success or error, then pass the disposable to
 * addSubscription from BasePresenter.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.VoucherPayView

import io.reactivex.functions.Consumer

/**
 * describe：凭证购票 P 层
 */
class VoucherPayPresenter : BasePresenter<VoucherPayView>() {

    /**
     * While this request runs it shows the canceling_order text, whereas the other two requests
     * show the generic loading text.
     */
    fun onRequest2011(orderNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.canceling_order))
        val disposable = mModel.getResponse2011(orderNo)
            .subscribe(Consumer {
                mRootView?.dismissLoading()
                // Because mRootView is reached through safe calls, a result that arrives while
                // mRootView is null shows nothing and triggers no callback.
                mRootView?.onResponse2011(it)
            }, Consumer {
                mRootView?.dismissLoading()
                // Kotlin evaluates arguments left to right, so errorCode is read only after
                // handleException has processed this error.
                mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
            )
        addSubscription(disposable)
    }

    fun onRequest2013(offSiteNo: String, onSiteNo: String, ticketNo: String, voucherNo: String, chargeOrderNo: String, chargeCurrency: String, chargePayType: String, chargePayOrderNo: String, paymentChargeFlag: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // Calls the model's getResponse2013V2 with the nine arguments in the same order, and its
        // result goes to onResponse2013.
        val disposable = mModel.getResponse2013V2(offSiteNo,onSiteNo,ticketNo,voucherNo,chargeOrderNo,chargeCurrency,chargePayType,chargePayOrderNo,paymentChargeFlag)
            .subscribe(Consumer {
                mRootView?.dismissLoading()
                mRootView?.onResponse2013(it)
            }, Consumer {
                mRootView?.dismissLoading()
                mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
            )
        addSubscription(disposable)
    }

    fun onRequest2006(orderNo: String, payType: String, voucherNo: String, sellWay: String, currencyCode: String, extPayRefNo: String, extPayOrderNo: String, extPayDateTime: String, extTranDesc: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable =mModel.getResponse2006(orderNo, payType, voucherNo, sellWay, currencyCode, extPayRefNo, extPayOrderNo, extPayDateTime, extTranDesc)
            .subscribe(Consumer {
                mRootView?.dismissLoading()
                mRootView?.onResponse2006(it)
            }, Consumer {
                mRootView?.dismissLoading()
                mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
            )
        addSubscription(disposable)
    }
}
