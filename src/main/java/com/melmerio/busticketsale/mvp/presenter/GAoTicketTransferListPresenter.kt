/*
 * Requests a ticket's 6030 records for a start and end date-time range and shows them on the
 * attached view, with a loading message covering the request.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.GAoTicketTransferListContact

class GAoTicketTransferListPresenter : BasePresenter<GAoTicketTransferListContact.View>(),
    GAoTicketTransferListContact.Presenter {

    override fun onRequest6030(ticketNo: String, startDateTime: String, endDateTime: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse6030(ticketNo, startDateTime, endDateTime)
            .subscribe({
                // The null-safe apply skips every view callback if no view is attached when the
                // result arrives; otherwise loading is dismissed before the data is handed over.
                mRootView?.apply {
                    dismissLoading()
                    onResponse6030(it)
                }
            }, { throwable ->
                mRootView?.apply {
                    dismissLoading()
                    onRequestError(
                        ExceptionHandle.handleException(throwable),
                        ExceptionHandle.errorCode
                    )
                }
            })
        )
    }
}
