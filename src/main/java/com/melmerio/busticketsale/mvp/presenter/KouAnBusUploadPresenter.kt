/*
 * Sends a series of numbered requests through `mModel` and passes each result or error back to the
 * attached `KouAnBusUploadView.View`. Every request method follows the same sequence: it calls
 * `checkViewAttached()`, optionally shows a loading message, and subscribes to the model call with
 * one success consumer and one error consumer. It then hands the resulting disposable to
 * `addSubscription`. The consumers reach the view through `mRootView?.`, so they do nothing if no
 * view is held when the response arrives. Errors are first converted by
 * `ExceptionHandle.handleException` and then reported together with `ExceptionHandle.errorCode`.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.KouAnBusUploadView
import com.melmerio.busticketsale.utils.DateUtils

import io.reactivex.functions.Consumer

class KouAnBusUploadPresenter : BasePresenter<KouAnBusUploadView.View>(), KouAnBusUploadView.Presenter {

    /**
     * Runs quietly: no loading message is shown or dismissed. The success value goes straight to
     * `onResponse6023`.
     */
    override fun onRequest6023(lineCode: String) {
        checkViewAttached()
        //操作日期
        val operateDate = DateUtils.getCurDate("yyyyMMdd")
        // The operate date is today's date as eight digits in year, month, day order, and it is
        // sent alongside the line code.
        val disposable = mModel.getResponse6023(lineCode, operateDate)
            .subscribe(Consumer {
                mRootView?.onResponse6023(it)
            }, Consumer {
                // Kotlin evaluates arguments left to right, so `errorCode` is read only after
                // `handleException` has run on this throwable.
                mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            })
        // The subscription is registered with `BasePresenter`, so it is not left untracked once
        // this method returns.
        addSubscription(disposable)
    }


    override fun onRequest6024(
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
        onStationId: String
    ) {
        checkViewAttached()
        // The loading message is shown before subscribing. Both consumers dismiss it before
        // forwarding, so it closes whether the call succeeds or fails.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable = mModel.getResponse6024(
            lineCode, departureDate, scheduleCode, addBusFlag, actualDepartTime, plateNum, driver, transportCompany, actualPeopleNum, remark, onStationId
        ).subscribe(Consumer {
            mRootView?.dismissLoading()
            mRootView?.onResponse6024(it)
        }, Consumer {
            mRootView?.dismissLoading()
            mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        })
        addSubscription(disposable)
    }


    override fun onRequest6031(
        scheduleBusNo: String,
        departDate: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable = mModel.getResponse6031(scheduleBusNo, departDate)
            .subscribe(Consumer {
                mRootView?.dismissLoading()
                mRootView?.onResponse6031(it)
            }, Consumer {
                mRootView?.dismissLoading()
                mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            })
        addSubscription(disposable)
    }


    override fun onRequest6027(
        lineCode: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable = mModel.getResponse6027(lineCode)
            .subscribe(Consumer {
                mRootView?.dismissLoading()
                mRootView?.onResponse6027(it)
            }, Consumer {
                mRootView?.dismissLoading()
                mRootView?.onRequestError(
                    ExceptionHandle.handleException(it),
                    ExceptionHandle.errorCode
                )
            })
        addSubscription(disposable)
    }

    override fun onRequest6034(lineId: String, ticketNo: String, departCityNo: String, arriveCityNo: String) {
        checkViewAttached()
        // Uses a ticket-query message instead of the generic loading text.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        val disposable = mModel.getResponse6034(lineId, ticketNo, departCityNo, arriveCityNo)
            .subscribe(Consumer {
                mRootView?.dismissLoading()
                // The requested `ticketNo` is returned along with the response, so the view knows
                // which ticket the result belongs to.
                mRootView?.onResponse6034(ticketNo, it)
            }, Consumer {
                mRootView?.dismissLoading()
                mRootView?.onRequestError(
                    ExceptionHandle.handleException(it),
                    ExceptionHandle.errorCode
                )
            })
        addSubscription(disposable)
    }

    //班次入场检票（单次检票）
    override fun getSingleTicketCheck6003(
        scheduBusNo: String, departDate: String, ticketNo: String,
        idCardNo: String, verifyType: String, verifyExemption: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // The model takes `departDate` before `scheduBusNo`, the reverse of this method's
        // parameter order. Six empty strings fill the positions between `idCardNo` and
        // `verifyType`.
        val disposable = mModel.getResponse6003(departDate, scheduBusNo, ticketNo, idCardNo, "", "", "", "",
            "", "", verifyType, verifyExemption)
            .subscribe(Consumer {
                mRootView?.dismissLoading()
                // The schedule, date and ticket that were sent are passed back with the response,
                // so the view can tie the check result to them.
                mRootView?.onSingleCheckTicket6003(ticketNo, scheduBusNo, departDate, it)
            }, Consumer {
                mRootView?.dismissLoading()
                mRootView?.onRequestError(
                    ExceptionHandle.handleException(it),
                    ExceptionHandle.errorCode
                )
            })
        addSubscription(disposable)
    }

    /**
     * No loading message is shown here, but both outcomes still call `dismissLoading` before
     * forwarding.
     */
    override fun onRequest6020(operNo: String) {
        checkViewAttached()
        val disposable = mModel.getResponse6020(operNo)
            .subscribe(Consumer {
                mRootView?.dismissLoading()
                mRootView?.onResponse6020(it)
            }, Consumer {
                mRootView?.dismissLoading()
                mRootView?.onRequestError(
                    ExceptionHandle.handleException(it),
                    ExceptionHandle.errorCode
                )
            })
        addSubscription(disposable)
    }

}
