/*
 * Drives a ticket change through three separate requests: look up an existing ticket by its
 * number, list buses for the new trip, then submit the change with its charge payment details.
 * Each method shows a loading message, subscribes to a model call and registers the Disposable. On
 * success or error it dismisses the loading before calling the matching view callback or the error
 * handler. The methods keep no state beyond the inherited view and model, so nothing here enforces
 * the lookup, search, change order.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.ChangeTicketView

/**
 * 改签呈现
 */
class ChangeTicketPresenter : BasePresenter<ChangeTicketView>() {

    /**
     * 通过车票编码获取车票信息
     */
    fun onRequest2007(ticketNo: String) {
        checkViewAttached()
        mRootView?.run {
            showLoading(BaseApplication.context.getString(R.string.loading))
        }

        // Only the ticket number varies here; the other four arguments are fixed, in the positions
        // where CollectionTicketPresenter passes orderNo, userTelNo, isGetOrder and forPrintFlag.
        val getBussd = mModel.getResponse2007(ticketNo, "", "", "0", "")
                .subscribe({
                    // If the view is no longer attached, run is skipped and the result is dropped,
                    // including the loading dismissal.
                    mRootView?.run {
                        dismissLoading()
                        onResponse2007(it)
                    }
                }, {
                    mRootView?.run {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(getBussd)
    }

    /**
     * 获取车次信息
     */
    fun onRequest2004(departureCityNo: String,
                      arrivalCityNo: String,
                      departureDate: String,
                      timePart: String,
                      onStationCode: String,
                      offStationCode: String,
                      orgNo: String,
    ) {
        checkViewAttached()
        mRootView?.run {
            showLoading(BaseApplication.context.getString(R.string.loading))
        }

        // Unlike BuyTicketPresenter, orgNo comes from the caller as a non-null String rather than
        // from the application.
        val getBussd = mModel.getResponse2004(departureCityNo, arrivalCityNo,
                departureDate, timePart, onStationCode, offStationCode, orgNo)
                .subscribe({
                    mRootView?.run {
                        dismissLoading()
                        onResponse2004(it)
                    }
                }, {
                    mRootView?.run {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(getBussd)
    }

    /**
     * 改签接口
     */
    fun onRequest2009(originalTicketNo: String,
                      newBusNo: String,
                      newOnStationNo: String,
                      newOffStationNo: String,
                      newDepartureDate: String,
                      chargeCurrency: String,
                      paymentChargeFlag: String,
                      chargePayType: String,
                      chargePayOrderNo: String){
        checkViewAttached()
        mRootView?.run {
            showLoading(BaseApplication.context.getString(R.string.changeing))
        }

        // Arguments pass through in declared order: the original ticket and the new bus, stations
        // and date first, then charge currency, payment flag, pay type and payment order number.
        val getBussd = mModel.getResponse2009V2(originalTicketNo,newBusNo,newOnStationNo,newOffStationNo,newDepartureDate,chargeCurrency,paymentChargeFlag,chargePayType,chargePayOrderNo
        )
                .subscribe({
                    mRootView?.run {
                        dismissLoading()
                        onResponse2009(it)
                    }
                }, {
                    mRootView?.run {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(getBussd)
    }
}
