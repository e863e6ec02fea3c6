/*
 * Sends one holiday bus upload record through the model's 6026 request and reports the outcome to
 * the attached view, with a loading message shown while it runs.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.HolidayBusUploadDetailContact

class HolidayBusUploadDetailPresenter : BasePresenter<HolidayBusUploadDetailContact.View>(),
    HolidayBusUploadDetailContact.Presenter {

    override fun onRequest6026(submitId: String, lineCode: String, departureDate: String, scheduleCode: String, addBusFlag: String, actualDepartTime: String, plateNum: String, driver: String, transportCompany: String, actualPeopleNum: String, remark: String, operationFlag: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(
            mModel.getResponse6026(
                submitId,
                lineCode,
                departureDate,
                scheduleCode,
                addBusFlag,
                actualDepartTime,
                plateNum,
                driver,
                transportCompany,
                actualPeopleNum,
                remark,
                operationFlag
            ).subscribe({
                // If the view has detached by the time the response arrives, these callbacks are
                // skipped entirely.
                mRootView?.apply {
                    dismissLoading()
                    onResponse6026(it)
                }
            }, { it ->
                mRootView?.apply {
                    // The error path mirrors success: loading is dismissed first, then the handled
                    // message and code are shown.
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
