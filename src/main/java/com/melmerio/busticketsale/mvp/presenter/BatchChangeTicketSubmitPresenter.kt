/*
 * Implements BatchChangeTicketSubmitContact.Presenter with two requests. 2011 is sent with an
 * order number under the canceling_order loading text. 2019 is sent with the original tickets, the
 * lock-seats order number and the charge details under the batch_change_ticket text. Both show a
 * loading message if a view is set, and dismiss it in either callback if the view is still there.
 * They then pass the response, or an error message and code, to the view, and each Disposable goes
 * to addSubscription.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.BatchChangeTicketSubmitContact

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class BatchChangeTicketSubmitPresenter : BasePresenter<BatchChangeTicketSubmitContact.View>(),
    BatchChangeTicketSubmitContact.Presenter {


    override fun getResponse2011(orderNo: String) {
        checkViewAttached()
        // A null view only skips the loading message; the request below is still sent.
        if (mRootView != null) {
            mRootView!!.showLoading(BaseApplication.context.getString(R.string.canceling_order))
        }

        val disposable: Disposable = mModel.getResponse2011(orderNo)
            .subscribe(Consumer { response ->
                if (mRootView != null) {
                    mRootView!!.dismissLoading()
                    mRootView!!.onResponse2011(response)
                }
            }, Consumer { throwable ->
                if (mRootView != null) {
                    // The message comes from handleException on this throwable, and errorCode is
                    // read from ExceptionHandle right after it, before both go to onRequestError.
                    mRootView!!.dismissLoading()
                    val error: String = ExceptionHandle.handleException(throwable)
                    val errorCode: Int = ExceptionHandle.errorCode
                    mRootView!!.onRequestError(error, errorCode)
                }
            })
        addSubscription(disposable)
    }

    override fun getResponse2019(
        originalTicketNoArr: String,
        lockSeatsOrderNo: String,
        superResignFlag: String,
        paymentChargeFlag: String,
        chargeCurrency: String,
        chargePayType: String
    ) {
        checkViewAttached()
        if (mRootView != null) {
            mRootView!!.showLoading(BaseApplication.context.getString(R.string.batch_change_ticket))
        }

        // The six arguments are passed to the model in the same order as this method's parameters.
        val disposable: Disposable = mModel.getResponse2019(
            originalTicketNoArr,
            lockSeatsOrderNo,
            superResignFlag,
            paymentChargeFlag,
            chargeCurrency,
            chargePayType
        )
            .subscribe(Consumer { response ->
                if (mRootView != null) {
                    mRootView!!.dismissLoading()
                    mRootView!!.onResponse2019(response)
                }
            }, Consumer { throwable ->
                if (mRootView != null) {
                    mRootView!!.dismissLoading()
                    val error: String = ExceptionHandle.handleException(throwable)
                    val errorCode: Int = ExceptionHandle.errorCode
                    mRootView!!.onRequestError(error, errorCode)
                }
            })
        addSubscription(disposable)
    }
}
