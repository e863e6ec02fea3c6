/*
 * Drives a view bound to BridgeCheckContact through four numbered backend requests. Each method
 * calls checkViewAttached, shows a loading message from string resources, and subscribes to the
 * matching mModel call. Whether the call succeeds or fails, the handler first dismisses the
 * loading indicator and then passes the response or a translated error to the view. The resulting
 * Disposable goes to addSubscription. Every view callback uses a safe call, so a result that
 * arrives while mRootView is null is dropped silently.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.BridgeCheckContact

import io.reactivex.functions.Consumer

class BridgeCheckPresenter : BasePresenter<BridgeCheckContact.View>(), BridgeCheckContact.Presenter {
    override fun getResponse6001(
        departCityNo: String,
        arriveCityNo: String,
        departDate: String,
        scheduBusNo: String,
        isAllData: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.query_bus_no))

        val disposable = mModel.getResponse6001(
            departCityNo,
            arriveCityNo,
            departDate,
            scheduBusNo,
            isAllData
        ).subscribe(Consumer {
            mRootView?.dismissLoading()
            mRootView?.onResponse6001(it)
        }, Consumer<Throwable> {
            mRootView?.dismissLoading()
            // Kotlin evaluates arguments left to right, so ExceptionHandle.errorCode is read only
            // after handleException(it) has run for this error; every error handler in both
            // presenters uses this same argument order.
            mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        })
        addSubscription(disposable)

    }

    override fun getResponse6002(scheduBusNo: String, departDate: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.download_sellec_ticket_list))
        val disposable = mModel.getResponse6002(scheduBusNo, departDate).subscribe(Consumer {
            mRootView?.dismissLoading()
            mRootView?.onResponse6002(it)
        }, Consumer<Throwable> {
            mRootView?.dismissLoading()
            mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        })
        addSubscription(disposable)
    }

    override fun getResponse6012(departDate: String, busScheduleNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // The third argument is an empty string here, whereas BusCheckTicketPresenter passes its
        // currentSiteCode parameter in this position.
        val disposable = mModel.getResponse6012(
            departDate, busScheduleNo,
            ""
        ).subscribe(Consumer {
            mRootView?.dismissLoading()
            mRootView?.onResponse6012(it)
        }, Consumer<Throwable> {
            mRootView?.dismissLoading()
            mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
        })
        addSubscription(disposable)
    }

    override fun onRequest2007(ticketNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        // Only the ticket number varies; the other four parameters are fixed to empty strings and
        // "0".
        val disposable = mModel.getResponse2007(ticketNo, "", "", "0", "")
            .subscribe(Consumer {
                mRootView?.dismissLoading()
                mRootView?.onResponse2007(it)
            }, Consumer<Throwable> {
                mRootView?.dismissLoading()
                mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            })
        addSubscription(disposable)

    }
}
