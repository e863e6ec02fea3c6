/*
 * Backs a ticket transfer screen with two requests that follow one pattern: show a loading
 * message, subscribe to the model call, then dismiss the message and pass either the result or a
 * handled error to the view. queryBusList fetches buses between two cities and stations for a date
 * and time part. onRequest6029 sends a ticket number with transfer type, city, site, schedule,
 * date, company and remark fields.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.GAoTicketTransferContact

class GAoTicketTransferPresenter : BasePresenter<GAoTicketTransferContact.View>(),
    GAoTicketTransferContact.Presenter {

    override fun queryBusList(departureCityNo: String, arrivalCityNo: String, departureDate: String, timePart: String, onStationCode: String, offStationCode: String) {
        checkViewAttached()
        // Uses the querying-tickets text rather than the generic loading text that onRequest6029
        // shows.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        addSubscription(
            mModel.getResponse2004(
                departureCityNo,
                arrivalCityNo,
                departureDate,
                timePart,
                onStationCode,
                offStationCode,
                BaseApplication.instance.orgNo!!
            ).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    getBusList(it)
                }
            }, { it ->
                mRootView?.apply {
                    dismissLoading()
                    // handleException runs before errorCode is read, because Kotlin evaluates
                    // arguments left to right, so the code matches this throwable.
                    onRequestError(
                        ExceptionHandle.handleException(it),
                        ExceptionHandle.errorCode
                    )
                }
            })
        )
    }

    override fun onRequest6029(ticketNo: String, transferType: String, departCityCode: String, arriveCityCode: String, departSiteCode: String, arriveSiteCode: String, scheduleNo: String, departDate: String, company: String, remark: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(
            mModel.getResponse6029(
                ticketNo,
                transferType,
                departCityCode,
                arriveCityCode,
                departSiteCode,
                arriveSiteCode,
                scheduleNo,
                departDate,
                company,
                remark
            ).subscribe({
                mRootView?.apply {
                    dismissLoading()
                    onResponse6029(it)
                }
            }, { it ->
                mRootView?.apply {
                    dismissLoading()
                    onRequestError(
                        ExceptionHandle.handleException(it),
                        ExceptionHandle.errorCode
                    )
                }
            })
        )
    }
}
