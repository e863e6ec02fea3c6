/*
 * Uploads one bus run's ticket verification data through the model's getResponse6014 while a
 * loading dialog with the upload text is shown. Both consumers dismiss that dialog before
 * reporting to the view, so the view is told only after it has closed. The error path turns the
 * throwable into a message and a code through ExceptionHandle.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.PortSendUpContact
import io.reactivex.functions.Consumer

class PortSendUpPresenter : BasePresenter<PortSendUpContact.View>(), PortSendUpContact.Presenter {

    override fun offlineSurvey6014(scheduBusNo: String, verifyResJson: String, departDate: String, batchNo: String, plateNum: String, driverName: String, busCompany: String, verifyTicketCount: String, onStationId: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.upload_bus))
        // The nine strings go to the model unchanged, and verifyResJson is forwarded as a ready
        // string with no JSON built or checked here.
        val disposable = mModel?.getResponse6014(scheduBusNo, verifyResJson, departDate, batchNo, plateNum, driverName, busCompany, verifyTicketCount, onStationId)!!.subscribe(
                Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.offlineSurvey6014(it)

                },
                Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
                })
        addSubscription(disposable)
    }
}
