/*
 * Loads the holiday bus upload list for a departure date with the 6025 request, and fetches one
 * submission with the 6028 request. Both report to the same attached view. Each call shows a
 * loading message and registers its subscription. On completion it dismisses the message before
 * delivering data or a handled error.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.HolidayBusUploadListContact

class HolidayBusUploadListPresenter : BasePresenter<HolidayBusUploadListContact.View>(),
    HolidayBusUploadListContact.Presenter {

    override fun onRequest6025(departureDate: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse6025(departureDate)
            .subscribe({
                mRootView?.apply {
                    dismissLoading()
                    onResponse6025(it)
                }
            }, { it ->
                mRootView?.apply {
                    // Both requests report failures through the same onRequestError, so the
                    // callback alone does not show which request failed.
                    dismissLoading()
                    onRequestError(
                        ExceptionHandle.handleException(it),
                        ExceptionHandle.errorCode
                    )
                }
            })
        )
    }

    override fun onRequest6028(busNo: String, submitId: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // Only submitId is sent; busNo stays in the closure and is handed back to the view
        // alongside the response.
        addSubscription(mModel.getResponse6028(submitId)
            .subscribe({
                mRootView?.apply {
                    dismissLoading()
                    onResponse6028(busNo, it)
                }
            }, { it ->
                mRootView?.apply {
                    dismissLoading()
                    onRequestError(
                        ExceptionHandle.handleException(it),
                        ExceptionHandle.errorCode
                    )
                }
            })
        )
    }
}
