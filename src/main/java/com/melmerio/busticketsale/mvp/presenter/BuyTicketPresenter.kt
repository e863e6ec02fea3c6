/*
 * Searches buses between two cities for one date, time slot and pair of stations, limited to the
 * application's organisation number. queryBusList shows a loading message and runs the model
 * request. On success or failure it dismisses the loading before giving the view the bus list or a
 * translated error.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.BuyTicketContact

/**
 * 购票P层
 */
class BuyTicketPresenter : BasePresenter<BuyTicketContact.View>(), BuyTicketContact.Presenter {

    override fun queryBusList(departureCityNo: String, arrivalCityNo: String,
                              departureDate: String,
                              timePart: String,
                              onStationCode: String,
                              offStationCode: String,  ) {
        checkViewAttached()
        mRootView?.run {
            showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        }
        // The !! on orgNo throws before the request is built if the organisation number is still
        // null, so it must be set before this call.
        addSubscription(mModel.getResponse2004(departureCityNo, arrivalCityNo,
                departureDate, timePart, onStationCode, offStationCode, BaseApplication.instance.orgNo!!).subscribe({ response ->
            mRootView?.run {
                dismissLoading()
                getBusList(response)
            }
        }, { t ->
            mRootView?.run {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
            }
        }))
    }
}
