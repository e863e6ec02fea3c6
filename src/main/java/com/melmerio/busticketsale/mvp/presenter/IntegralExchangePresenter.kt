/*
 * Connects the coupon exchange screen to the backend. Each public method makes one model request,
 * shows a loading message while it runs, and hands either the result or a translated error to the
 * attached IntegralExchangeView. All seven methods follow the same order: checkViewAttached, then
 * showLoading, then subscribe to the model call, then pass the returned handle to addSubscription.
 * The view, the model and the subscription bookkeeping are inherited from BasePresenter and shared
 * by every request, so several requests may be running at once. Their callbacks reach the view in
 * whatever order the requests complete, and this class keeps no state of its own between calls.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.IntegralExchangeView

class IntegralExchangePresenter : BasePresenter<IntegralExchangeView>() {

    /**
     * 通过手机号码和品类查询优惠券信息
     */
    fun onRequest0101(telNo: String) {
        // The attachment check runs before anything else, so it happens before the loading message
        // is shown or any request is subscribed.
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // The first lambda handles a successful response and the second handles any error; the
        // handle returned by subscribe is registered further down.
        val req = mModel.getResponse0101(telNo).subscribe(
                {
                    response ->
                    mRootView?.apply {
                        // Loading is dismissed before the result is delivered, so the view's
                        // response handler runs with the loading message already gone.
                        dismissLoading()
                        onResponse0101(response)
                    }
                },
                { t ->
                    mRootView?.apply {
                        dismissLoading()
                        // Kotlin evaluates arguments left to right, so errorCode is read after
                        // handleException(t) has run; if that call updates errorCode, swapping the
                        // two arguments would pass a stale code.
                        onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                    }
                }
        )
        // The handle goes to the base presenter's bookkeeping; the methods below repeat this same
        // pattern.
        addSubscription(req)
    }

    /**
     * 通过手机号码和品类平台验证码查询优惠券信息
     */
    fun onRequest0102(telNo: String, veriCode: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val req = mModel.getResponse0102(telNo, veriCode).subscribe(
                {
                    response ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse0102(response)
                    }
                },
                { t ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                    }
                }
        )
        addSubscription(req)
    }

    /**
     * 查单据状态
     */
    fun onRequest2011(orderNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val req = mModel.getResponse2011(orderNo).subscribe(
                {
                    response ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse2011(response)
                    }
                },
                { t ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                    }
                }
        )
        addSubscription(req)
    }

    /**
     * 电子票统一销售入口
     */
    fun onRequest2015(setTicketProductId: String, currency: String, payType: String, extPayOrderNo: String
                      , extPayRefNo: String, extPayDateTime: String, extTranDesc: String, userTelNo: String) {
        checkViewAttached()
        // Unlike the other methods, this one shows the query_free_ticket text instead of the
        // general loading string.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.query_free_ticket))
        // The second argument is always the literal "1" and callers cannot change it; the other
        // eight parameters are forwarded in the order they are received.
        val req = mModel.getResponse2015(
                setTicketProductId
                , "1"
                , currency
                , payType
                , extPayOrderNo
                , extPayRefNo
                , extPayDateTime
                , extTranDesc
                , userTelNo).subscribe(
                {
                    response ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse2015(response)
                    }
                },
                { t ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                    }
                }
        )
        addSubscription(req)
    }

    /**
     * 优惠券接口
     * 通过会员手机号查询可用的优惠券
     */
    fun onRequest4005(telephoneNo: String, couponId: String, requestId: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // Phone number, coupon id and request id are forwarded unchecked, so empty strings reach
        // the model as they are.
        val req = mModel.getResponse4005(telephoneNo, couponId, requestId).subscribe(
                {
                    response ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse4005(response)
                    }
                },
                { t ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                    }
                }
        )
        addSubscription(req)
    }

    /**
     * 是否车次首次使用优惠券接口
     */
    fun onRequest4016(memNo: String, telephoneNo: String, wechatNo: String, cerNo: String, operationType: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // All five identifiers are passed straight through; this method does not check which of
        // them is filled in.
        val req = mModel.getResponse4016(memNo, telephoneNo, wechatNo, cerNo, operationType).subscribe(
                {
                    response ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse4016(response)
                    }
                },
                { t ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                    }
                }
        )
        addSubscription(req)
    }

    /**
     * 优惠券兑换记录上传接口
     */
    fun onRequest4018(memId: String, telephoneNo: String, commOrderNo: String, productId: String, productName: String
                      , exchangeKind: String, favCode: String, verifyVal: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // Eight parameters are forwarded in declaration order with no validation, so callers must
        // keep that order when they add or reorder fields.
        val req = mModel.getResponse4018(memId, telephoneNo, commOrderNo, productId, productName, exchangeKind
                , favCode, verifyVal).subscribe(
                {
                    response ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse4018(response)
                    }
                },
                { t ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                    }
                }
        )
        // Registered like every other request, so the upload result follows the same view-null
        // rule as the rest.
        addSubscription(req)
    }
}
