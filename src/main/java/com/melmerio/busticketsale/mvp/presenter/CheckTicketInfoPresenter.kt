/*
 * Loads one ticket's details by its number for display. queryTicket2007 shows a loading message,
 * subscribes to the model lookup and keeps the Disposable through addSubscription. It dismisses
 * the loading before passing on the ticket or a translated error.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.CheckTicketInfoContact
import io.reactivex.disposables.Disposable

/**
 *车票详情P
 */
class CheckTicketInfoPresenter : BasePresenter<CheckTicketInfoContact.View>(),
    CheckTicketInfoContact.Presenter {
    override fun queryTicket2007(ticketNo: String) {
        checkViewAttached()
        mRootView?.run {
            showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        }
        // The fixed arguments match ChangeTicketPresenter's lookup, so both screens send an
        // identical request for a given ticket number.
        val onResponse2007: Disposable =  mModel.getResponse2007(ticketNo, "", "", "0", "")
            .subscribe({ response ->
                mRootView?.run {
                    dismissLoading()
                    getTicketInfo(response)
                }
            }, { t ->
                mRootView?.run {
                    dismissLoading()
                    onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                }
            })
        addSubscription(onResponse2007)
    }
}
