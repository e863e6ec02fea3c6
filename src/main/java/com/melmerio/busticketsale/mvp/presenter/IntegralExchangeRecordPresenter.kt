/*
 * Asks the model for a member's coupon exchange records between a start date and an end date, and
 * passes the result or a translated error to IntegralExchangeRecordView. It uses the same order as
 * IntegralExchangePresenter: checkViewAttached, showLoading, subscribe, then addSubscription.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.IntegralExchangeRecordView

class IntegralExchangeRecordPresenter : BasePresenter<IntegralExchangeRecordView>() {
    /**
     * 优惠券兑换记录查询接口
     */
    fun onRequest4020(memNo: String, telephoneNo: String, startDate: String, endDate: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // The date strings are forwarded unparsed, so their format, and whether startDate comes
        // before endDate, are left to the model.
        val req = mModel.getResponse4020(memNo, telephoneNo, startDate, endDate).subscribe(
                {
                    response ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse4020(response)
                    }
                },
                { t ->
                    mRootView?.apply {
                        dismissLoading()
                        // errorCode is read only after handleException(t) has run, because Kotlin
                        // evaluates arguments left to right.
                        onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                    }
                }
        )
        addSubscription(req)
    }
}
