/*
 * Sends one ticket query through the model and reports its outcome to the attached view. A loading
 * message is shown first. Then either the result or a converted error is delivered, and the
 * loading message is closed in both cases.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.TakeBxVoucherContact

class TakeBxVoucherPresenter : BasePresenter<TakeBxVoucherContact.View>(), TakeBxVoucherContact.Presenter {

    override fun queryTicket2007(
        ticketNo: String,
        orderNo: String,
        userTelNo: String,
        isGetOrder: String,
        forPrintFlag: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        // All five arguments go to the model unchanged, so the view's choices of order lookup and
        // print flag are decided by the caller.
        val disposable = mModel.getResponse2007(ticketNo, orderNo, userTelNo, isGetOrder, forPrintFlag)
            .subscribe({ result ->
                mRootView?.dismissLoading()
                mRootView?.queryTicket2007(result)
            }, { error ->
                mRootView?.dismissLoading()
                // Kotlin evaluates arguments left to right, so errorCode is read only after
                // handleException has run on this error.
                mRootView?.onRequestError(
                    ExceptionHandle.handleException(error),
                    ExceptionHandle.errorCode
                )
            })
        // 将返回的disposable对象添加至CompositeDisposable中以便个BasePresenter销毁时一同销毁请求防止内存泄露
        addSubscription(disposable)

    }
}
