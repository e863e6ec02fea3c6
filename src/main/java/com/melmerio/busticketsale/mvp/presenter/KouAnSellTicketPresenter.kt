/*
 * Serves the ticket-selling screen behind KouAnSellTicketContact. Each of the four requests checks
 * that a view is attached, shows a loading message, subscribes to a model call and hands the
 * subscription to addSubscription. Both callbacks dismiss the loading indicator first, then
 * forward either the result or the mapped error to the view. Because mRootView is read with safe
 * calls, a view detached before the reply arrives gets nothing.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.KouAnSellTicketContact

import io.reactivex.functions.Consumer

class KouAnSellTicketPresenter : BasePresenter<KouAnSellTicketContact.View>(), KouAnSellTicketContact.Presenter {

    /**
     * Fetches entries for dictType through the model's 6016 call and passes the result unchanged
     * to the view's getDict6016.
     */
    override fun getDict6016(dictType: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getDict6016(dictType)
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.getDict6016(it)
                }, Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }))
    }

    /**
     * Uses the same 2005 model call as LockTicketPresenter.onRequest2005, but with the
     * locking_ticket message; the fifteen strings are passed by position, so reordering parameters
     * here or in the model changes which field each value fills.
     */
    override fun lockTicket(busNo: String, ticketNum: String, onStationNo: String, offStationNo: String, departureDate: String, currency: String, referentialAmount: String, orgNo: String, departureCityNo: String, arriveCityNo: String, userNickName: String, userTelNo: String, couponNo: String, passengerPaperJson: String, useCarrierCode: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.locking_ticket))
        addSubscription(mModel.getResponse2005(busNo, ticketNum, onStationNo, offStationNo, departureDate, currency, referentialAmount, orgNo, departureCityNo, arriveCityNo, userNickName, userTelNo, couponNo, passengerPaperJson, useCarrierCode)
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.lockTicket(it)
                }, Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }))
    }

    /**
     * Pays through the 2006 call; on success the view gets the orderNo from this request, not from
     * the response, together with the response.
     */
    override fun singleBuyTicket(orderNo: String, payType: String, voucherNo: String, sellWay: String, currencyCode: String, extPayRefNo: String, extPayOrderNo: String, extPayDateTime: String, extTranDesc: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.paying))
        addSubscription(mModel.getResponse2006(orderNo, payType, voucherNo, sellWay, currencyCode, extPayRefNo, extPayOrderNo, extPayDateTime, extTranDesc)
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.singleBuyTicket(orderNo, it)
                }, Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }))
    }

    /**
     * Queries the 2061 call over startDate to endDate for orgNo and operNo, under the generic
     * loading message.
     */
    override fun onRequest2061(startDate: String, endDate: String, orgNo: String, operNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse2061(startDate, endDate, orgNo, operNo)
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onResponse2061(it)
                }, Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }))
    }

}
