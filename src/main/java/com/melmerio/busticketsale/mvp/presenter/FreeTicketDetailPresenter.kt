/*
 * Requests a ticket product purchase through mModel.getResponse2015, passing the product id,
 * quantity, currency and payment details and showing a loading message during the call. On
 * success, the view's onResponse2015 receives the response together with the payType that was
 * sent. On failure, loading is dismissed and onRequestError gets the mapped exception and error
 * code.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.FreeTicketDetailContact
import io.reactivex.functions.Consumer

class FreeTicketDetailPresenter : BasePresenter<FreeTicketDetailContact.View>(),
    FreeTicketDetailContact.Presenter {

    override fun getResponse2015(
        setTicketProductId: String,
        setTicketProductNum: String,
        currency: String,
        payType: String,
        extPayOrderNo: String,
        extPayRefNo: String,
        extPayDateTime: String,
        extTranDesc: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.query_free_ticket))
        // The ninth argument is a fixed empty-string literal rather than one of this method's
        // parameters, so callers cannot set it.
        val disposable = mModel.getResponse2015(
            setTicketProductId,
            setTicketProductNum,
            currency,
            payType,
            extPayOrderNo,
            extPayRefNo,
            extPayDateTime,
            extTranDesc,
            ""
        ).subscribe(Consumer {
            mRootView?.run {
                dismissLoading()
                // payType is captured from this call's own argument, so the view receives the same
                // payment type that was sent with the request.
                onResponse2015(payType, it)
            }
        }, Consumer {
            mRootView?.run {
                dismissLoading()
                onRequestError(
                    ExceptionHandle.handleException(it),
                    ExceptionHandle.errorCode
                )
            }
        })
        addSubscription(disposable)
    }
}
