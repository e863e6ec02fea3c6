/*
 * Drives the ticket-change screen behind BatchChangeTicketView through three model requests: 2007
 * with a ticket number, 2004 with the route and site numbers of a sold ticket, and 2005 with a bus
 * and passenger details. Each method follows the same path. It calls checkViewAttached, shows a
 * loading message if a view is set, and subscribes to the model's response. In either callback it
 * dismisses the loading message, then passes the result, or an error message and code, to the
 * view. The Disposable from each call is handed to addSubscription on the base presenter.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.BatchChangeTicketView

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class BatchChangeTicketPresenter : BasePresenter<BatchChangeTicketView>() {

    fun onRequest2007(ticketNo: String) {

        checkViewAttached()
        // If no view is set at this point, no loading message is shown, but the request below is
        // still sent.
        if (mRootView != null) {
            mRootView!!.showLoading(BaseApplication.context.getString(R.string.loading))
        }
        // The 2007 request sends these four values as fixed constants, so only ticketNo varies
        // between calls.
        val merchantNo = ""
        val appUserNo = ""
        val transportCorporationNo = "0"
        val onTransport = ""
        val disposable: Disposable = mModel.getResponse2007(
            ticketNo,
            merchantNo,
            appUserNo,
            transportCorporationNo,
            onTransport
        )
            .subscribe(Consumer { response ->
                if (mRootView != null) {
                    // The callback checks mRootView again because it runs when the response
                    // arrives, and the view may be gone by then. dismissLoading comes first in
                    // both callbacks, so the message is cleared on success and failure alike.
                    mRootView!!.dismissLoading()
                    mRootView!!.onResponse2007(response)
                }
            }, Consumer { throwable ->
                if (mRootView != null) {
                    mRootView!!.dismissLoading()
                    // handleException turns the throwable into a message, and errorCode is read
                    // from ExceptionHandle only after that call. Both then go to onRequestError.
                    val error: String = ExceptionHandle.handleException(throwable)
                    val errorCode: Int = ExceptionHandle.errorCode
                    mRootView!!.onRequestError(error, errorCode)
                }
            })
        addSubscription(disposable)
    }

    /**
     * 利用出发地目的地余票检测来获取班次信息
     */
    fun onRequest2004(selledTicketInfo: SelledTicketInfo, departureDate: String,
                      timePart: String,   orgNo: String) {
        checkViewAttached()
        if (mRootView != null) {
            mRootView!!.showLoading(BaseApplication.context.getString(R.string.loading))
        }

        // The city numbers and both site numbers are all read from the sold ticket, so only the
        // date, timePart and orgNo come from the caller.
        val disposable: Disposable = mModel.getResponse2004(
            selledTicketInfo.departureCityNo,
            selledTicketInfo.arrivalCityNo,
            departureDate,
            timePart,
            selledTicketInfo.loginInSiteNo,//loginInSiteNo 1级站(用户上站)
            selledTicketInfo.loginOutSiteNo,//loginOutSiteNo 车站编号(用户到达目的地站)
            orgNo
        )
            .subscribe(Consumer { response ->
                if (mRootView != null) {
                    mRootView!!.dismissLoading()
                    // The same SelledTicketInfo is passed back with the response, so the view gets
                    // the schedule reply together with the ticket it was queried for.
                    mRootView!!.onResponse2004(response, selledTicketInfo)
                }
            }, Consumer { throwable ->
                if (mRootView != null) {
                    mRootView!!.dismissLoading()
                    val error: String = ExceptionHandle.handleException(throwable)
                    val errorCode: Int = ExceptionHandle.errorCode
                    mRootView!!.onRequestError(error, errorCode)
                }
            })
        addSubscription(disposable)
    }

    /**
     * 锁票申请
     */
    fun onRequest2005(busNo: String,
                      ticketNum: String, onStationNo: String, offStationNo: String, departureDate: String, currency: String,
                      referentialAmount: String, orgNo: String,
                      departureCityNo: String,
                      arriveCityNo: String,
                      userNickName: String,
                      userTelNo: String,
                      couponNo: String,
                      passengerPaperJson: String,
                      useCarrierCode: String) {
        checkViewAttached()
        if (mRootView != null) {
            mRootView!!.showLoading(BaseApplication.context.getString(R.string.locking_ticket))
        }
        val disposable: Disposable = mModel.getResponse2005(
            busNo,
            ticketNum,
            onStationNo,
            offStationNo,
            departureDate,
            currency,
            referentialAmount,
            orgNo, departureCityNo, arriveCityNo, userNickName, userTelNo, couponNo, passengerPaperJson, useCarrierCode
        )
            .subscribe(Consumer { response ->
                if (mRootView != null) {
                    mRootView!!.dismissLoading()
                    // The busNo and departureDate from this call go back to the view with the
                    // response, so it has the bus and date the lock was requested for.
                    mRootView!!.onResponse2005(busNo, departureDate, response)
                }
            }, Consumer { throwable ->
                if (mRootView != null) {
                    mRootView!!.dismissLoading()
                    val error: String = ExceptionHandle.handleException(throwable)
                    val errorCode: Int = ExceptionHandle.errorCode
                    mRootView!!.onRequestError(error, errorCode)
                }
            })
        addSubscription(disposable)
    }

}
