/*
 * Serves LockTicketView with three model requests: 2017 keyed by a voucher number, 2004 with city,
 * date and station codes, and 2005 to lock tickets. Each runs checkViewAttached, shows a loading
 * message and registers its subscription through addSubscription. Its callbacks dismiss loading
 * before delivering the result or an ExceptionHandle-mapped error. It implements no contract
 * interface, so these methods are declared without override.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.LockTicketView

import io.reactivex.functions.Consumer

class LockTicketPresenter : BasePresenter<LockTicketView>(){
    /**
     * Looks up voucherNo under the queryopenticket loading message; the response goes unchanged to
     * onResponse2017.
     */
    fun onRequest2017(voucherNo: String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.queryopenticket))
        addSubscription(mModel.getResponse2017(voucherNo)
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onResponse2017(it)
                }, Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }))
    }

    /**
     * Passes departure and arrival city codes, date, timePart, on and off station codes and orgNo
     * to the 2004 call in that order; the reply goes to onResponse2004.
     */
    fun onRequest2004(departureCityNo: String, arrivalCityNo: String, departureDate: String, timePart: String,
                      onStationCode: String, offStationCode: String, orgNo: String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse2004(departureCityNo, arrivalCityNo, departureDate, timePart,
                onStationCode, offStationCode, orgNo)
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onResponse2004(it)
                }, Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }))
    }

    /**
     * Makes the same 2005 request, in the same argument order, as
     * KouAnSellTicketPresenter.lockTicket. It shows the generic loading text instead and reports
     * success through onResponse2005.
     */
    fun onRequest2005(busNo: String, ticketNum: String, onStationNo: String, offStationNo: String,
                      departureDate: String, currency: String, referentialAmount: String, orgNo: String,
                      departureCityNo: String, arriveCityNo: String, userNickName: String, userTelNo: String,
                      couponNo: String, passengerPaperJson: String, UseCarrierCode: String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse2005(busNo, ticketNum, onStationNo, offStationNo, departureDate,
                currency, referentialAmount, orgNo, departureCityNo, arriveCityNo,
                userNickName, userTelNo, couponNo, passengerPaperJson, UseCarrierCode)
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onResponse2005(it)
                }, Consumer {
                    // Loading is dismissed before the error reaches the view, so the indicator
                    // does not stay up after a failed request.
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }))
    }
}
