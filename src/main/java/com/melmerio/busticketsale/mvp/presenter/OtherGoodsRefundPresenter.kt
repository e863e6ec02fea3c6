/*
 * Serves a refund view with two ticket-number requests, onRequest7006 and onRequest7005, that
 * follow the same pattern: show loading, subscribe to the mModel call, then dismiss loading and
 * pass the view either the response or an ExceptionHandle message and code. The two methods share
 * no state and can be called in either order.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.OtherGoodsRefundView

import io.reactivex.functions.Consumer

class OtherGoodsRefundPresenter : BasePresenter<OtherGoodsRefundView>() {

    fun onRequest7006(ticketNo: String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse7006(ticketNo).subscribe(Consumer {
            // apply on a null mRootView does nothing, so a result that arrives when no view is set
            // is dropped.
            mRootView?.apply {
                dismissLoading()
                onResponse7006(it)
            }
        },Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        }))
    }

    fun onRequest7005(ticketNo:String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse7005(ticketNo).subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                onResponse7005(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        }))
    }

}
