/*
 * Queries return tickets for a two-leg trip and passes the result to the attached view.
 * queryBackTicket shows a loading message and sends the first leg's bus, stations and date with
 * the second leg's stations, ticket type and date as one model request. Whether it succeeds or
 * fails, it dismisses the loading before handing over the response or a translated error.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.BuyBackTicketContact

class BuyBackTicketPresenter :
    BasePresenter<BuyBackTicketContact.View>(),
    BuyBackTicketContact.Presenter {
    override fun queryBackTicket(
        departureCityNo: String, arrivalCityNo: String,
        fstBusNo: String,
        fstOnStationNo: String, fstOffStationNo: String, fstDepartureDate: String,
        secOnStationNo: String, secOffStationNo: String, secTicketType: String, secDepartureDate: String
    ) {
        checkViewAttached()
        mRootView?.run {
            showLoading(BaseApplication.context.getString(R.string.query_bus_no))
        }
        addSubscription(mModel.getResponse2020(departureCityNo, arrivalCityNo, fstBusNo,
            fstOnStationNo, fstOffStationNo, fstDepartureDate,
            secOnStationNo, secOffStationNo, secTicketType, secDepartureDate).subscribe({ response ->
            mRootView?.run {
                dismissLoading()
                getBackTicket(response)
            }
        }, { t ->
            mRootView?.run {
                dismissLoading()
                // Kotlin evaluates arguments left to right, so handleException runs before
                // errorCode is read, and any code that call sets is the one passed.
                onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
            }
        }))
    }
}
