/*
 * Runs the requests behind BatchChangeTicketView2. 2007 looks up by ticket number, 2004 fetches
 * schedules using a sold ticket's cities with site numbers supplied by the caller, and 2019V2
 * submits the change of the original tickets onto a new bus. Every method calls checkViewAttached,
 * shows a loading message when a view is set, and subscribes to the model. In both callbacks it
 * dismisses the loading message, then forwards either the response or an error message and code
 * from ExceptionHandle. Each Disposable goes to addSubscription.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.BatchChangeTicketView2

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class BatchChangeTicketPresenter2 : BasePresenter<BatchChangeTicketView2>() {

    fun onRequest2007(ticketNo: String) {

        checkViewAttached()
        if (mRootView != null) {
            mRootView!!.showLoading(BaseApplication.context.getString(R.string.loading))
        }
        // Only ticketNo changes between calls; the other four 2007 arguments are fixed, the same
        // as in BatchChangeTicketPresenter.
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
                    // The callbacks check mRootView again because they run after the response
                    // arrives. If the view is gone by then, the result is dropped and the loading
                    // message is not dismissed here.
                    mRootView!!.dismissLoading()
                    mRootView!!.onResponse2007(response)
                }
            }, Consumer { throwable ->
                if (mRootView != null) {
                    mRootView!!.dismissLoading()
                    // handleException runs on the throwable first, and errorCode is read from
                    // ExceptionHandle after it, so the two are passed to onRequestError together.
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
    fun onRequest2004(selledTicketInfo: SelledTicketInfo,
                      loginInSiteNo: String,
                      loginOutSiteNo: String,
                      departureDate: String,
                      timePart: String,
                      orgNo: String) {
        checkViewAttached()
        if (mRootView != null) {
            mRootView!!.showLoading(BaseApplication.context.getString(R.string.loading))
        }

        // Only the two city numbers come from selledTicketInfo. The site numbers are this method's
        // own parameters, so the caller can query sites other than the ones stored on the ticket.
        val disposable: Disposable = mModel.getResponse2004(
            selledTicketInfo.departureCityNo,
            selledTicketInfo.arrivalCityNo,
            departureDate,
            timePart,
            loginInSiteNo,//1级站
            loginOutSiteNo,//车站编号
            orgNo
        )
            .subscribe(Consumer { response ->
                if (mRootView != null) {
                    mRootView!!.dismissLoading()
                    // Unlike BatchChangeTicketPresenter, this passes only the response; the
                    // queried ticket is not sent back with it.
                    mRootView!!.onResponse2004(response)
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
     * 改签
     */
    fun onRequest2019V2(originalTicketNoArr: String,
                        newBusNo: String,  newOnStationNo: String, newOffStationNo: String, newDepartureDate: String, queryFlag: String,
                        lockSeatsOrderNo: String, chargeCurrency: String,
                        paymentChargeFlag: String,
                        chargePayType: String,
                        chargePayOrderNo: String) {
        checkViewAttached()
        if (mRootView != null) {
            // The loading text here is the changeing string, shown while the change request is
            // pending.
            mRootView!!.showLoading(BaseApplication.context.getString(R.string.changeing))
        }
        val disposable: Disposable = mModel.getResponse2019V2(
            originalTicketNoArr,
            newBusNo,
            newOnStationNo,
            newOffStationNo,
            newDepartureDate,
            queryFlag,
            lockSeatsOrderNo,
            paymentChargeFlag,
            chargeCurrency,
            chargePayType,
            chargePayOrderNo
        )
            .subscribe(Consumer { response ->
                if (mRootView != null) {
                    mRootView!!.dismissLoading()
                    // The success result goes to the view method named onRequest2019V2, not to an
                    // onResponse method as with the other requests.
                    mRootView!!.onRequest2019V2(response)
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
