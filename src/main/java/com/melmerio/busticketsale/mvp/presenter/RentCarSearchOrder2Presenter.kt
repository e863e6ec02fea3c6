/*
 * Runs two rental-order requests keyed by a rent order number and reports back to
 * RentCarSearchOrder2View. Each method checks the view, shows a loading message, subscribes to the
 * matching call on the inherited model, and hides loading before passing the response or error to
 * the view. Each subscription is handed to the base presenter.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.RentCarSearchOrder2View

class RentCarSearchOrder2Presenter : BasePresenter<RentCarSearchOrder2View>() {
    fun onRequest5014(rentOrderNo:String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // The loading shown above is dismissed in both the success and the error callback. If
        // mRootView is null by then, the safe call skips both the dismissal and the delivery.
        val disposable = mModel.getResponse5014(rentOrderNo)
            .subscribe(
                { t ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse5014(t)
                    }
                },
                { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        // Kotlin evaluates arguments left to right, so errorCode is read only
                        // after handleException has processed this throwable.
                        onRequestError(
                            ExceptionHandle.handleException(throwable),
                            ExceptionHandle.errorCode
                        )
                    }
                }
            )
        addSubscription(disposable)
    }

    /**
     * A caller that omits the cancellation reason passes an empty string through to
     * getResponse5013 unchanged.
     */
    fun onRequest5013(rentOrderNo:String,reasonsForCancellation:String = ""){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable = mModel.getResponse5013(rentOrderNo,reasonsForCancellation)
            .subscribe(
                { t ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse5013(t)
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
