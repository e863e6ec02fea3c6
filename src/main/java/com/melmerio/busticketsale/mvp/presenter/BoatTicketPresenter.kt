/*
 * Loads the boat ticket list with request 2053, which takes no parameters, showing a querying
 * message while it runs and passing the response or the handled error to the BoatTicketView.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.BoatTicketView

import io.reactivex.functions.Consumer

/**
 * 查询船票 P层
 */
class BoatTicketPresenter : BasePresenter<BoatTicketView>() {

    // 查询2053
    fun onRequest2053() {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        val subscribe = mModel.getResponse2053()
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onResponse2053(it)
                }, Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                })
        // The subscription is handed to the base presenter's addSubscription rather than kept in a
        // field here.
        addSubscription(subscribe)
    }

}
