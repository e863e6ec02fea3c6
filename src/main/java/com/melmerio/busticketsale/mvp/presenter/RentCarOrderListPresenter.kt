/*
 * Loads the rental-car order list for the current user between two dates through request 5005,
 * showing a loading dialog until the reply or the error reaches the view.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.RentCarOrderListView
import io.reactivex.functions.Consumer

class RentCarOrderListPresenter : BasePresenter<RentCarOrderListView>() {

    fun onRequest5005(startDate:String,endDate:String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // The user name is read from the application instance; if it or mModel is null, !! throws
        // after the dialog is already shown.
        val disposable = mModel!!.getResponse5005(BaseApplication.getInstance().userName!!,startDate,endDate)!!.subscribe(
            Consumer
            {
                mRootView?.dismissLoading()
                mRootView?.onResponse5005(it)
            },
            Consumer {
                mRootView?.dismissLoading()
                mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())

            })
        addSubscription(disposable)
    }
}
