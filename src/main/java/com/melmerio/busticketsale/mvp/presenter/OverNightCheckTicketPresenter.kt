/*
 * Sends a ticket-checking screen's network requests and hands each reply to the view. Every public
 * method follows the same order: it calls checkViewAttached, shows a loading message, subscribes
 * to the matching mModel call, and passes the resulting subscription to addSubscription. Both
 * subscribe callbacks call dismissLoading before forwarding the result or error, so the loading
 * message is cleared whenever a view is present. All view access goes through mRootView?.apply, so
 * a reply that arrives after mRootView has become null updates nothing.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ErrorStatus
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.OverNightCheckTicketView

import io.reactivex.functions.Consumer

class OverNightCheckTicketPresenter: BasePresenter<OverNightCheckTicketView.View>(), OverNightCheckTicketView.Presenter {
    /**
     * Sends five string filters to the model unchanged. The success value goes straight to
     * getCheckBusList, and any error goes through onRequestError.
     */
    override fun checkBus6021(departCityNo: String, arriveCityNo: String, departDate: String, scheduBusNo: String, isAllData: String) {
        checkViewAttached()
        // The loading text is resolved from the application context rather than from the view, and
        // only after checkViewAttached has returned.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.query_bus_no))
        // The Disposable returned by subscribe is passed to addSubscription rather than discarded
        // here.
        addSubscription(mModel.getResponse6021(departCityNo, arriveCityNo, departDate, scheduBusNo, isAllData).subscribe(
            Consumer {
                mRootView?.apply {
                    dismissLoading()
                    getCheckBusList(it)
                }
            },
            Consumer {
                mRootView?.apply {
                    dismissLoading()
                    // Kotlin evaluates arguments left to right, so the shared
                    // ExceptionHandle.errorCode is read only after handleException(it) has
                    // returned for this error.
                    onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                }
            })
        )
    }

    /**
     * Uses the same loading, dismiss and forward sequence as checkBus6021, keyed by schedule
     * number and departure date. The result goes to getSelledTicketList.
     */
    override fun getSelledTicketList6022(scheduBusNo: String, departDate: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.download_sellec_ticket_list))
        addSubscription(
            mModel.getResponse6022(scheduBusNo, departDate).subscribe(
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        getSelledTicketList(it)
                    }
                }, Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }
                }))
    }

    override fun getSingleTicketCheck6003(
        scheduBusNo: String,
        departDate: String,
        ticketNo: String,
        idCardNo: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(
            mModel.getResponse6003(departDate, scheduBusNo, ticketNo, idCardNo, "", "", "", "", "", "", "","").subscribe(
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        // ticketNo comes from the enclosing call, not from the response, so each
                        // result reaches the view together with the ticket number it was requested
                        // for.
                        onSingleCheckTicket6003(ticketNo, it)
                    }
                },
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        // A network failure is reported per ticket instead of as a general error
                        if (ErrorStatus.NETWORK_ERROR == ExceptionHandle.getErrorCode(it)) {
                            // Only the ticket number is passed on here; the throwable itself is
                            // not given to the view.
                            onSingleCheckTicket6003Fail(ticketNo)
                        } else {
                            // Any other error code, or one that differs from NETWORK_ERROR, falls
                            // back to the general error path used by the other requests.
                            onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                        }
                    }
                })
        )
    }

    /**
     * Looks up data for one schedule and date at a given site code, and forwards the reply to
     * getSelledBusInfo.
     */
    override fun getSelledBusInfo6012(
        departDate: String,
        busScheduleNo: String,
        currentSiteCode: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))


        addSubscription(
            mModel.getResponse6012(departDate, busScheduleNo, currentSiteCode).subscribe(
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        getSelledBusInfo(it)
                    }
                }, Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }

                }))

    }

    override fun onRequest2007(ticketNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        addSubscription(
            mModel.getResponse2007(ticketNo,"", "", "0","").subscribe(
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onResponse2007(it)
                    }
                },
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }
                }
            )
        )
    }

    /**
     * verifyBatchNo and onStationId are used only to build the request; they are not passed back
     * to the view.
     */
    override fun specialSurvey6013(
        scheduBusNo: String,
        ticketNo: String,
        departDate: String,
        verifyBatchNo: String,
        onStationId: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.ticket_special_survey))
        addSubscription(
            mModel.getResponse6013(
                scheduBusNo,
                ticketNo,
                departDate,
                verifyBatchNo,
                onStationId
            ).subscribe(
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        // Both ticketNo and scheduBusNo are taken from the request and passed
                        // alongside the response, since the reply alone is forwarded as it.
                        specialSurvey6013(ticketNo, scheduBusNo, it)
                    }
                },
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }
                }
            )
        )
    }

}
