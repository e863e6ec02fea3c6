/*
 * Runs the bill-flow screen's server queries through the model and hands each outcome to the
 * attached view. Every method follows the same order: checkViewAttached, show a loading message,
 * subscribe to one numbered model request, then register the subscription with addSubscription.
 * Both the success and error callbacks dismiss loading before passing anything on, so the loading
 * message clears whichever way the request ends. Errors reach the view as the message from
 * ExceptionHandle.handleException together with ExceptionHandle.errorCode.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.BillFlowContact

import io.reactivex.functions.Consumer

/**
 * 账务流水 P层
 */
class BillFlowPresenter : BasePresenter<BillFlowContact.View>(), BillFlowContact.Presenter {

    /**
     * checkViewAttached runs before showLoading, so the view is checked before any view call;
     * later view calls use ?. and are skipped when mRootView is null.
     */
    override fun queryTrade2010(startDate: String, endDate: String, orgNo: String, operNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.querying_trade_detail))
        val subscribe = mModel.getResponse2010(startDate, endDate, orgNo, operNo)
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.queryTradeDetail(it)
                }, Consumer {
                    mRootView?.dismissLoading()
                    // Kotlin evaluates arguments left to right, so errorCode is read after
                    // handleException has run on this throwable.
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(subscribe)
    }

    /**
     * index is not sent to the model; it is handed back unchanged with the response in
     * queryBillFollow.
     */
    override fun queryBillFollow2040(index: Int, startDate: String, endDate: String, orgNo: String, operNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val subscribe = mModel.getResponse2040(startDate, endDate, orgNo, operNo)
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.queryBillFollow(index, it)
                }, Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(subscribe)
    }

    override fun queryTicket2007(orderNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.btn_check))
        // Only orderNo varies here; the other four arguments are fixed as three empty strings and
        // "1".
        val subscribe = mModel.getResponse2007("", orderNo, "", "1", "")
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.queryTicketList(it)
                }, Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        addSubscription(subscribe)
    }

    override fun cancelTicket2011(orderNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.cancel_order))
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
