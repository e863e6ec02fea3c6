/*
 * Fetches tickets for collection and marks them as printed. queryTicket2007 passes every lookup
 * field from the caller to the model, wrapping the request in a loading message and reporting the
 * result or a translated error to the view. setTicketPrinted is a separate call whose result is
 * never reported.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.CollectionTicketContact

/**
 * 取票P层
 */
class CollectionTicketPresenter : BasePresenter<CollectionTicketContact.View>(), CollectionTicketContact.Presenter {

    override fun queryTicket2007(ticketNo: String, orderNo: String,
                                 userTelNo: String,
                                 isGetOrder: String,
                                 forPrintFlag: String) {
        checkViewAttached()
        mRootView?.run {
            showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        }
        addSubscription(mModel.getResponse2007(ticketNo, orderNo, userTelNo, isGetOrder, forPrintFlag).subscribe({ response ->
            mRootView?.run {
                dismissLoading()
                queryTicket2007(response)
            }
        }, { t ->
            mRootView?.run {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
            }
        }))
    }

    override fun setTicketPrinted(ticketNo: String, departDate: String) {
        // The print mark runs on a new thread with no loading message, no subscription tracking
        // and no callback, so the caller gets no result and the view is never told the outcome.
        Thread (Runnable {
            mModel.setTicketPrinted6009(ticketNo, departDate)
        }).start()
    }
}
