/*
 * Drives two requests on a ticket change detail screen, 2005 and 2019V2, and each follows one
 * pattern. It checks that a view is attached, shows a loading message, calls the matching model
 * request and registers the subscription. On success or failure it hides the loading message and
 * hands the result, or a converted error, to the view. The presenter keeps no state between the
 * two calls, so it does not itself enforce that the lock runs before the change request.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.BatchChangeTicketDetailView

/**
 * 描述： 改签详情
 */
class BatchChangeTicketDetailPresenter : BasePresenter<BatchChangeTicketDetailView>() {

    /**
     * 2005 锁票，结果连同班次、上下车站点和发车日期交给界面
     */
    fun onRequest2005(busNo: String, ticketNum: String, onStationNo: String, offStationNo: String,
                      departureDate: String, currency: String, referentialAmount: String, orgNo: String,
                      departureCityNo: String, arriveCityNo: String, userNickName: String, userTelNo: String, couponNo: String,
                      passengerPaperJson: String, useCarrierCode: String) {
        checkViewAttached()
        mRootView?.run {
            showLoading(BaseApplication.context.getString(R.string.locking_ticket))
        }
        // All fifteen arguments pass to the model unchanged and in the same order.
        val disposable = mModel.getResponse2005(busNo, ticketNum, onStationNo, offStationNo, departureDate, currency, referentialAmount,
                orgNo, departureCityNo, arriveCityNo, userNickName, userTelNo, couponNo,
                passengerPaperJson, useCarrierCode)
        addSubscription(disposable.subscribe({
            mRootView?.run {
                dismissLoading()
                // The extra values come from this call's parameters rather than from the response,
                // so the view sees what was requested.
                onResponse2005(busNo, onStationNo, offStationNo, departureDate, it)
            }
        }) {
            mRootView?.run {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
            }
        })
    }



    /**
     * 2019 改签请求，结果交给界面
     */
    fun onRequest2019V2(originalTicketNoArr: String, newBusNo: String, newOnStationNo: String, newOffStationNo: String,
                        newDepartureDate: String, queryFlag: String, lockSeatsOrderNo: String, chargeCurrency: String,
                        paymentChargeFlag: String, chargePayType: String, chargePayOrderNo: String) {
        checkViewAttached()
        mRootView?.run {
            showLoading(BaseApplication.context.getString(R.string.changeing))
        }
        val disposable = mModel.getResponse2019V2(originalTicketNoArr, newBusNo, newOnStationNo, newOffStationNo, newDepartureDate, queryFlag, lockSeatsOrderNo, paymentChargeFlag, chargeCurrency,
                chargePayType, chargePayOrderNo)
        addSubscription(disposable.subscribe({
            mRootView?.run {
                dismissLoading()
                // Inside run the view is the innermost receiver, so this calls the view's
                // one-argument onRequest2019V2, not this presenter's eleven-argument method of the
                // same name.
                onRequest2019V2(it)
            }
        }) {
            mRootView?.run {
                dismissLoading()
                // Failure handling matches onRequest2005: the loading message is hidden before the
                // error text and code are shown.
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
            }
        })
    }

}
