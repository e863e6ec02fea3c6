/*
 * Looks up order details for a take view by take number. onRequestSearchOrderDetail shows loading
 * and subscribes to getResponseOrderDetail. On success or failure it dismisses loading and then
 * passes the view the response or an error message and code.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.OtherGoodsTakeView

import io.reactivex.functions.Consumer

class OtherGoodsTakePresenter : BasePresenter<OtherGoodsTakeView>() {

    fun onRequestSearchOrderDetail(takeNo: String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponseOrderDetail(takeNo).subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                onResponseSearchOrderDetail(it)
            }
        }, Consumer {
            // If no view is set when the result arrives, nothing is shown or dismissed.
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        }))
    }
}
