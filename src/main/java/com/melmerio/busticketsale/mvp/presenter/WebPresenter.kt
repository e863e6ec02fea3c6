/*
 * Fetches a token for the web screen. getToken shows a loading message and subscribes to the
 * model's getResponse0104 call. It hides the loading message on either outcome, then passes either
 * the token result or the handled error and its code to the view.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.WebContact

import io.reactivex.functions.Consumer

class WebPresenter : BasePresenter<WebContact.View>(), WebContact.Presenter {
    override fun getToken() {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable =mModel.getResponse0104(
        ).subscribe(Consumer{
            mRootView?.dismissLoading()
            mRootView?.getToken(it)
        }, Consumer {
            mRootView?.dismissLoading()
            mRootView?.onRequestError(ExceptionHandle.handleException(it),ExceptionHandle.errorCode)
        }
        )
        addSubscription(disposable)

    }
}
