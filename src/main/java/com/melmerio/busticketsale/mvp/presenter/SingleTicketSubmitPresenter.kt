/*
 * Presents the single-ticket screen's server requests: locking seats, cancelling, paying, adding
 * tickets, group coupons, seat status, seat changes, and the 4006 and 4016 queries. Every method
 * first calls checkViewAttached and then passes its arguments unchanged to the matching
 * getResponseXXXX call on mModel. The method subscribes with two Consumers. The success Consumer
 * hands the typed Root to the view method of the same name, and the error Consumer hands the
 * handled exception to onRequestError. All methods except groupCoupon wrap the call in showLoading
 * and dismissLoading. Each disposable goes to addSubscription.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.bean.res.res2005.Root
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.SingleTicketSubmitContact
import io.reactivex.functions.Consumer

class SingleTicketSubmitPresenter: BasePresenter<SingleTicketSubmitContact.View>(),SingleTicketSubmitContact.Presenter{
    //锁定单票
    override fun lockTicket(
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
        // The loading text comes from the application context, not from the view, so it does not
        // depend on mRootView being non-null.
        mRootView?.showLoading(BaseApplication.context.getString(com.melmerio.busticketsale.R.string.locking_ticket))
        // The 15 arguments go to getResponse2005 in exactly the order they were received. The
        // model signature is positional, so swapping two of these String parameters would still
        // compile but would send wrong data.
        val disposable = mModel.getResponse2005(busNo,ticketNum,onStationNo,offStationNo,departureDate,currency,referentialAmount, orgNo,departureCityNo,arriveCityNo,userNickName,userTelNo,couponNo,passengerPaperJson,useCarrierCode).subscribe(Consumer<Root> { data2005 ->
            //获取订单数据
            mRootView?.dismissLoading()
            // Loading is dismissed before the result is delivered, so the view's lockTicket
            // handler runs with the dialog already closed and can open its own UI.
            mRootView?.lockTicket(data2005)
        }, Consumer<Throwable> { throwable ->
            mRootView?.dismissLoading()
            // Kotlin evaluates arguments left to right, so ExceptionHandle.errorCode is read only
            // after handleException(throwable) has returned.
            mRootView?.onRequestError(ExceptionHandle.handleException(throwable),  ExceptionHandle.errorCode)
        })
        // The Disposable is kept only through addSubscription. The local val goes out of scope
        // when the method returns.
        addSubscription(disposable)
    }

    //取消订单
    override fun cancelTicket(orderNo: String,isFinishActivity:Boolean) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(com.melmerio.busticketsale.R.string.canceling_order))
        val disposable = mModel.getResponse2011(orderNo).subscribe(Consumer<com.melmerio.busticketsale.bean.res.res2011.Root> { t ->
            mRootView?.dismissLoading()
            // isFinishActivity is not sent to the model. The lambda captures it and passes it back
            // to the view beside the 2011 response, so the caller's choice survives the
            // asynchronous round trip.
            mRootView?.cancelTicket(t,isFinishActivity)
        }, Consumer<Throwable> { throwable ->
            mRootView?.dismissLoading()
            mRootView?.onRequestError( ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
        })
        addSubscription(disposable)
    }

    //购买单票
    override fun singleBuyTicket(orderNo: String, payType: String, voucherNo: String, sellWay: String, currencyCode: String, extPayRefNo: String, extPayOrderNo: String, extPayDateTime: String, extTranDesc: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(com.melmerio.busticketsale.R.string.paying))
        val disposable = mModel.getResponse2006(orderNo, payType, voucherNo, sellWay, currencyCode, extPayRefNo, extPayOrderNo, extPayDateTime, extTranDesc).subscribe(Consumer<com.melmerio.busticketsale.bean.res.res2006.Root> { t ->
            mRootView?.dismissLoading()
            // orderNo is passed back alongside the 2006 response. This gives the view the order
            // that was paid without taking it from the response body.
            mRootView?.singleBuyTicket(orderNo,t)
        }, Consumer<Throwable> { throwable ->
            mRootView?.dismissLoading()
            mRootView?.onRequestError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
        })
        addSubscription(disposable)
    }

    override fun addTicket(
        busNo: String,
        ticketNumStr: String,
        onStationNo: String,
        offStationNo: String,
        departureDate: String,
        currency: String,
        departureCityNo: String,
        arrivalCityNo: String,
        userNickName: String,
        userTelNo: String
    ) {
        checkViewAttached()
        // This method reuses the paying string as its loading message rather than having a message
        // of its own.
        mRootView?.showLoading(BaseApplication.context.getString(com.melmerio.busticketsale.R.string.paying))
        val disposable = mModel.getResponse2024(busNo, ticketNumStr, onStationNo, offStationNo, departureDate, currency, departureCityNo, arrivalCityNo, userNickName, userTelNo).subscribe(Consumer<com.melmerio.busticketsale.bean.res.res2024.Root> { t ->
            mRootView?.dismissLoading()
            mRootView?.addTicket(t)
        }, Consumer<Throwable> { throwable ->
            mRootView?.dismissLoading()
            mRootView?.onRequestError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
        })
        addSubscription(disposable)
    }

    //团体优惠券
    override fun groupCoupon(departureDate: String, onStationCode: String, offStationCode: String) {
        checkViewAttached()
        // No showLoading is called here, so neither branch calls dismissLoading. The empty error
        // Consumer still matters: an RxJava subscribe without an error handler would route the
        // failure to the global error handler instead of quietly dropping it.
        val disposable = mModel.getResponse2043(departureDate,onStationCode,offStationCode).subscribe(Consumer<com.melmerio.busticketsale.bean.res.res2043.Root> { data ->
            mRootView?.groupCoupon(data)
        }, Consumer<Throwable> {
            //查询优惠券错误不提示
        })
        addSubscription(disposable)
    }

    //查询席位状态
    override fun searchSeatStatus(
        DepartureCityNo: String,
        ArrivalCityNo: String,
        BusNo: String,
        DepartureDate: String,
        orgNo: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(com.melmerio.busticketsale.R.string.loading))
        // The capitalised parameter names are forwarded positionally. Only the order of the
        // arguments, not their names, links them to getResponse2025.
        val disposable = mModel.getResponse2025(DepartureCityNo,ArrivalCityNo,BusNo, DepartureDate,orgNo).subscribe(Consumer<com.melmerio.busticketsale.bean.res.res2025.Root> { success ->
            mRootView?.dismissLoading()
            mRootView?.searchSeatStatus(success)
        }, Consumer<Throwable> { error ->
            mRootView?.dismissLoading()
            mRootView?.onRequestError(ExceptionHandle.handleException(error), ExceptionHandle.errorCode)
        })
        addSubscription(disposable)
    }

    /**
     * 换票
     */
    override fun changeSeat(DepartDate: String, TicketSeatJson: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(com.melmerio.busticketsale.R.string.loading))
        // TicketSeatJson is sent as a ready-made string. This presenter neither builds nor checks
        // the JSON, so the caller owns its format.
        val disposable = mModel.getResponse2026(DepartDate,TicketSeatJson).subscribe(Consumer<com.melmerio.busticketsale.bean.res.res2026.Root> { change ->
            mRootView?.dismissLoading()
            mRootView?.changeSeat(change)
        }, Consumer<Throwable> { error ->
            mRootView?.dismissLoading()
            mRootView?.onRequestError(ExceptionHandle.handleException(error), ExceptionHandle.errorCode)
        })
        addSubscription(disposable)
    }

    //客票信息
    override fun onRequest4006(
        UserAccount: String,
        OnStation: String,
        OffStation: String,
        TicketType: String,
        FstCheckDate: String,
        SecCheckDate: String,
        CouponNo: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(com.melmerio.busticketsale.R.string.loading))
        // In both lambdas, it refers to that lambda's own argument: the 4006 Root on success and
        // the Throwable on failure.
        val disposable = mModel.getResponse4006(UserAccount,OnStation,OffStation,TicketType,FstCheckDate,SecCheckDate,CouponNo).subscribe(Consumer<com.melmerio.busticketsale.bean.res.res4006.Root> {
            mRootView?.dismissLoading()
            // The 4006 response goes to onResponse4006 rather than to a method named after the
            // request. The 4016 request below follows the same naming.
            mRootView?.onResponse4006(it)
        }, Consumer<Throwable> {
            mRootView?.dismissLoading()
            mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        })
        addSubscription(disposable)

    }

    override fun onRequest4016(MemNo: String, TelephoneNo: String, WechatNo: String, CerNo: String,OperationType:String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(com.melmerio.busticketsale.R.string.loading))
        // OperationType is forwarded like the four identifiers before it. Any choice between
        // operations happens in the model or on the server, not in this presenter.
        val disposable = mModel.getResponse4016(MemNo,TelephoneNo,WechatNo,CerNo,OperationType).subscribe(Consumer<com.melmerio.busticketsale.bean.res.res4016.Root> {
            mRootView?.dismissLoading()
            mRootView?.onResponse4016(it)
        }, Consumer<Throwable> {
            mRootView?.dismissLoading()
            mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        })
        // As in every other method, the 4016 subscription is registered last, after both Consumers
        // are attached.
        addSubscription(disposable)

    }

}
