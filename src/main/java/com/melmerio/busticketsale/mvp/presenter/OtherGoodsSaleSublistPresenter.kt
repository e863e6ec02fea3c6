/*
 * Sends two requests for a sublist view. onRequest7004 forwards a product-info JSON string, a pay
 * type, a currency and a required attribute to mModel, and onRequest4004 forwards a coupon number.
 * Both show a loading message, dismiss it on success or failure, and pass the view the response or
 * an ExceptionHandle message and code.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.OtherGoodsSaleSublistView

import io.reactivex.functions.Consumer

class OtherGoodsSaleSublistPresenter : BasePresenter<OtherGoodsSaleSublistView>() {

    fun onRequest7004(proInfoJson:String, payType:String, currency:String, requiredAttribute:String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // The four strings are passed by position, so swapping payType and currency would still
        // compile, because all of them are String.
        addSubscription(mModel.getResponse7004(proInfoJson,payType,currency,requiredAttribute).subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                onResponse7004(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        }))
    }

    fun onRequest4004(couponNo:String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse4004(couponNo).subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                onResponse4004(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        }))
    }
}
