/*
 * Handles two independent model requests, a 2007 ticket lookup and a 2050 charge submission, and
 * nothing here forces an order between them. Each shows a loading message, subscribes, closes the
 * message on success or failure, and passes either the response or a converted error to the view.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.TicketPayDifPriceContact

class TicketPayDifPricePresenter : BasePresenter<TicketPayDifPriceContact.View>(), TicketPayDifPriceContact.Presenter {
    override fun getResponse2007(ticketNo: String, orderNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        // Only the ticket and order numbers come from the caller. The other three arguments are
        // fixed as an empty string, "0" and an empty string, so every lookup from here sends those
        // same values.
        val disposable = mModel.getResponse2007(ticketNo, orderNo,"","0","")
            .subscribe({ result ->
            mRootView?.dismissLoading()
            mRootView?.onResponse2007(result) }, { error ->
            mRootView?.dismissLoading()
            mRootView?.onRequestError(ExceptionHandle.handleException(error), ExceptionHandle.errorCode)
        })
        // 将返回的disposable对象添加至CompositeDisposable中以便个BasePresenter销毁时一同销毁请求防止内存泄露
        addSubscription(disposable)
    }

    override fun getResponse2050(
        origOrderNo: String,
        chargeAmount: String,
        chargeCurrency: String,
        chargePayType: String,
        chargePayOrderNo: String,
        chargeKind: String,
        remark: String,
        ticketNo: String,
        chargePayDesc: String
    ) {
        checkViewAttached()
        // Shows the generic loading text, not the ticket-query text used by the lookup above.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // All nine charge fields are forwarded in their declared order. This method does no
        // checking of them, so the values reach the model exactly as received.
        val disposable = mModel.getResponse2050(
            origOrderNo,
            chargeAmount,
            chargeCurrency,
            chargePayType,
            chargePayOrderNo,
            chargeKind,
            remark,
            ticketNo,
            chargePayDesc
        )
            .subscribe({ result ->
                mRootView?.dismissLoading()
                mRootView?.onResponse2050(result) }, { error ->
                mRootView?.dismissLoading()
                mRootView?.onRequestError(ExceptionHandle.handleException(error), ExceptionHandle.errorCode)
            })
        // 将返回的disposable对象添加至CompositeDisposable中以便个BasePresenter销毁时一同销毁请求防止内存泄露
        addSubscription(disposable)
    }
}
