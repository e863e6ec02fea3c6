/*
 * Issues two rental-order requests, 5003 and 5004, each keyed by a rent order number, and reports
 * results to RentCarSearchOrderView. Every call follows one sequence: require an attached view,
 * show a loading message, and subscribe to the model's response. On either outcome it dismisses
 * loading before delivering the result or a translated error.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.RentCarSearchOrderView

class RentCarSearchOrderPresenter : BasePresenter<RentCarSearchOrderView>() {
    /**
     * The reason defaults to an empty string, so callers with no reason can call this with the
     * order number alone.
     */
    fun onRequest5003(rentOrderNo:String,reasonsForCancellation:String = ""){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable = mModel.getResponse5003(rentOrderNo,reasonsForCancellation)
            .subscribe(
                { t ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse5003(t)
                    }
                },
                { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        // Both arguments come from ExceptionHandle. Because Kotlin evaluates them
                        // in order, errorCode is read after handleException has run for this
                        // throwable.
                        onRequestError(
                            ExceptionHandle.handleException(throwable),
                            ExceptionHandle.errorCode
                        )
                    }
                }
            )
        // Hands the disposable to the base presenter. Nothing else in this method keeps a
        // reference to the subscription.
        addSubscription(disposable)
    }

    fun onRequest5004(rentOrderNo:String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable = mModel.getResponse5004(rentOrderNo)
            .subscribe(
                { t ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse5004(t)
                    }
                },
                { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(
                            ExceptionHandle.handleException(throwable),
                            ExceptionHandle.errorCode
                        )
                    }
                }
            )
        addSubscription(disposable)
    }
}
