/*
 * Loads data for a sale view through three calls, taking no argument, a category id and a product
 * id, each forwarded to the matching mModel request. Each call first shows a loading message.
 * Whether the request succeeds or fails, it dismisses that message before the view gets the
 * response or an error message and code. Subscriptions go through addSubscription, and each view
 * call is skipped if mRootView is null.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.OtherGoodsSaleView

import io.reactivex.functions.Consumer

class OtherGoodsSalePresenter : BasePresenter<OtherGoodsSaleView>() {

    fun onRequest7001(){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse7001().subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                onResponse7001(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        }))
    }

    fun onRequest7002(categoryId:String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // The categoryId string is forwarded as given, and nothing here checks it for blank
        // values.
        addSubscription(mModel.getResponse7002(categoryId).subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                onResponse7002(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                // Failures from all three requests reach the same onRequestError callback, so the
                // view cannot tell them apart by callback alone.
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        }))
    }

    fun onRequest7003(productId:String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse7003(productId).subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                onResponse7003(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        }))
    }

}
