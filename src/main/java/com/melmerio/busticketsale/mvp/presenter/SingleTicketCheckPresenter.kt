/*
 * Checks a single ticket: getResponse6003 forwards departure, bus, ticket, driver and station
 * details to the model. It shows a loading message while the request runs, then dismisses it and
 * passes either the response or a handled error to the view.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.SingleTicketCheckContact

import io.reactivex.functions.Consumer

class SingleTicketCheckPresenter : BasePresenter<SingleTicketCheckContact.View>(), SingleTicketCheckContact.Presenter {

    override fun getResponse6003(
        departDate: String,
        scheduBusNo: String,
        ticketNo: String,
        verifyBatchNo: String,
        plateNum: String,
        dirverName: String,
        actualDepartTime: String,
        onStationId: String,
        busCompany: String
    ) {
        checkViewAttached()
        // The model call takes an extra fourth argument, passed empty between ticketNo and
        // verifyBatchNo. Since every argument is a String, a shifted or swapped position still
        // compiles, so the order must match the model's signature exactly.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.query_bus_no))
        // the last two model parameters keep their defaults
        val disposable = mModel.getResponse6003(
            departDate, scheduBusNo, ticketNo, "", verifyBatchNo,
            plateNum, dirverName, actualDepartTime, onStationId, busCompany
        ).subscribe(Consumer { res ->
            mRootView?.let {
                it.dismissLoading()
                it.onResponse6003(res)
            }
        }, Consumer { t ->
            mRootView?.let {
                it.dismissLoading()
                // Failures arrive through onRequestError with the code read after
                // handleException(t) has run.
                it.onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }
}
