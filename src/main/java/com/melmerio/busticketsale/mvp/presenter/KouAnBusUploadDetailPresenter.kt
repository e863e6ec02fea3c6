/*
 * Forwards three numbered requests to mModel and routes each RxJava result back to the attached
 * view. A success goes to the matching onResponse callback; a failure is turned into a message by
 * ExceptionHandle and passed with ExceptionHandle.errorCode to onRequestError. Every method calls
 * checkViewAttached first, then hands its subscription to addSubscription. Only the 6026
 * submission shows a loading indicator, and it dismisses it on both outcomes.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.KouAnBusUploadDetailView
import com.melmerio.busticketsale.utils.DateUtils
import io.reactivex.functions.Consumer

class KouAnBusUploadDetailPresenter: BasePresenter<KouAnBusUploadDetailView.View>(), KouAnBusUploadDetailView.Presenter{
    override fun onRequest6023(lineCode: String) {
        checkViewAttached()
        // The date argument is always today's date as an eight-digit year-month-day string, so
        // callers supply only the line code.
        addSubscription(mModel.getResponse6023(lineCode, DateUtils.getCurDate("yyyyMMdd"))
            .subscribe(Consumer {
                // The safe call skips delivery if mRootView is null when the result arrives.
                mRootView?.onResponse6023(it)
            }, Consumer { mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode) }))
    }

    override fun onRequest6026(
        submitId: String,
        lineCode: String,
        departureDate: String,
        scheduleCode: String,
        addBusFlag: String,
        actualDepartTime: String,
        plateNum: String,
        driver: String,
        transportCompany: String,
        actualPeopleNum: String,
        remark: String,
        operationFlag: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse6026(submitId, lineCode, departureDate, scheduleCode, addBusFlag, actualDepartTime,plateNum,driver,transportCompany,actualPeopleNum,remark,operationFlag)
            .subscribe(Consumer {
                // Dismiss before delivering on both the success and error paths, so the indicator
                // does not stay up after either outcome.
                mRootView?.dismissLoading()
                mRootView?.onResponse6026(it)
            }, Consumer {
                mRootView?.dismissLoading()
                mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }))
    }

    override fun onRequest6020(operNo: String) {
        checkViewAttached()
        addSubscription(mModel.getResponse6020(operNo)
            .subscribe(Consumer {
                mRootView?.onResponse6020(it)
            }, Consumer { mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode) }))
    }
}
