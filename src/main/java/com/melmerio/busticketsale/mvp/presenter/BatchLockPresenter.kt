/*
 * Sends voucher lookup (2017), lock (2051 and 2005) and order cancel (2011) requests to the model
 * and hands each result or error back to the attached view. Each method checks the view,
 * subscribes to the model's stream and passes the subscription to addSubscription. The 2051, 2005
 * and 2011 calls show a loading message first and dismiss it on both the success and the error
 * path before reporting. Every view call goes through the nullable mRootView, so a result that
 * arrives when no view is held is dropped.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.bean.res.res2017.Root
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.BatchLockContact

class BatchLockPresenter : BasePresenter<BatchLockContact.View>(), BatchLockContact.Presenter {

    /**
     * 2017响应
     */
    override fun getRequest2017(voucherNo: String) {
        // No loading message is shown here, so neither branch dismisses one. voucherNo is passed
        // back to the view with the response, so the view receives it together with each reply.
        checkViewAttached()
        // ExceptionHandle.errorCode is read after handleException(t) runs, because Kotlin
        // evaluates arguments left to right. The code sent to the view is therefore whatever
        // ExceptionHandle holds after that call.
        addSubscription(mModel.getResponse2017(voucherNo).subscribe(
            { t: Root -> mRootView?.onResponse2017(voucherNo, t) },
            { t: Throwable ->
                mRootView?.onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
            }
        ))
    }

    /**
     * 2051响应
     */
    override fun onRequest2051(
        voucherNoArr: String,
        busNo: String,
        departDate: String,
        onSiteNo: String,
        offSiteNo: String
    ) {
        checkViewAttached()
        // The loading message appears before the subscription starts. Both callbacks call
        // dismissLoading before reporting, so the message is cleared whether the call succeeds or
        // fails.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // voucherNoArr is passed on as one String, not as a list.
        addSubscription(mModel.getResponse2051(voucherNoArr, busNo, departDate, onSiteNo, offSiteNo).subscribe(
            { t: com.melmerio.busticketsale.bean.res.res2051.Root ->
                mRootView?.apply {
                    dismissLoading()
                    onResponse2051(t)
                }
            },
            { t: Throwable ->
                mRootView?.apply {
                    dismissLoading()
                    onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                }
            }
        ))
    }

    /**
     * 2005响应
     */
    override fun getResponse2005(
        busNo: String,
        ticketNum: String,
        onStationNo: String,
        offStationNo: String,
        departureDate: String,
        currency: String,
        referentialAmount: String,
        orgNo: String,
        departureCityNo: String,
        arriveCityNo: String,
        userNickName: String,
        userTelNo: String,
        couponNo: String,
        passengerPaperJson: String,
        useCarrierCode: String
    ) {
        checkViewAttached()
        // The loading text comes from the application context, not from the view.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.locking_ticket))
        addSubscription(
            mModel.getResponse2005(
                busNo,
                ticketNum,
                onStationNo,
                offStationNo,
                departureDate,
                currency,
                referentialAmount,
                orgNo,
                departureCityNo,
                arriveCityNo,
                userNickName,
                userTelNo,
                couponNo,
                passengerPaperJson,
                useCarrierCode
            ).subscribe(
                { t: com.melmerio.busticketsale.bean.res.res2005.Root ->
                    mRootView?.apply {
                        dismissLoading()
                        // busNo and departureDate come from this method's arguments, which the
                        // lambda captures. The view receives them together with the response root.
                        onResponse2005(busNo, departureDate, t)
                    }
                },
                { t: Throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        // Errors are reported the same way as in the other calls: a message from
                        // handleException plus the errorCode read right after it.
                        onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                    }
                }
            )
        )
    }

    /**
     * 2011响应
     */
    override fun getResponse2011(orderNo: String) {
        checkViewAttached()
        // 2011 cancels the order identified by orderNo. The loading text uses the canceling string
        // while the request runs.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.canceling_order))
        addSubscription(
            mModel.getResponse2011(orderNo).subscribe(
                { t: com.melmerio.busticketsale.bean.res.res2011.Root ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse2011(t)
                    }
                },
                { t: Throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                    }
                }
            )
        )
    }

}
