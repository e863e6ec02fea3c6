/*
 * Drives a view for goods records through three requests that share one pattern: show a loading
 * message, subscribe to the matching mModel call, then dismiss the loading message and give the
 * view either the response or an ExceptionHandle message and code. Each subscription goes to
 * addSubscription, and every view call goes through mRootView?., so nothing is called when no view
 * is set.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.OtherGoodsRecordView

import io.reactivex.functions.Consumer

class OtherGoodsRecordPresenter : BasePresenter<OtherGoodsRecordView>() {

    /**
     * The start and end dates go to getResponse7007 unchanged, and nothing here checks their
     * format or order.
     */
    fun onRequest7007(startDate:String, endDate:String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse7007(startDate, endDate).subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                onResponse7007(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                // Kotlin evaluates arguments left to right, so handleException has already run on
                // this error when errorCode is read.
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

    /**
     * Callers may leave out ReasonsForCancellation, and the default value is then sent to
     * getResponse5013.
     */
    fun onRequest5013(RentOrderNo:String, ReasonsForCancellation:String = ""){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse5013(RentOrderNo,ReasonsForCancellation).subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                onResponse5013(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        }))
    }

}
