/*
 * Issues six numbered backend requests for a BusCheckTicketContact view and routes each answer to
 * a matching view callback. Every request follows the same order: checkViewAttached, a loading
 * message, a subscription to the mModel call, then dismissLoading before the success or error
 * callback, with the Disposable handed to addSubscription. The single-ticket check and the 6013
 * request pass their input identifiers back to the view together with the response, so the view
 * can tell which ticket a reply belongs to. Only the single-ticket check handles network failures
 * differently from other errors.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ErrorStatus
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.BusCheckTicketContact

import io.reactivex.functions.Consumer

class BusCheckTicketPresenter : BasePresenter<BusCheckTicketContact.View>(),
    BusCheckTicketContact.Presenter {
    override fun checkBus6001(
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
        )
            .subscribe(Consumer {
                mRootView?.dismissLoading()
                mRootView?.getCheckBusList(it)
            }, Consumer<Throwable> {
                mRootView?.dismissLoading()
                // handleException(it) is evaluated before errorCode is read, because Kotlin
                // evaluates arguments left to right.
                mRootView?.onRequestError(
                    ExceptionHandle.handleException(it),
                    ExceptionHandle.errorCode
                )
            })
        addSubscription(disposable)
    }

    override fun getSelledTicketList6002(scheduBusNo: String, departDate: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.download_sellec_ticket_list))
        val disposable = mModel.getResponse6002(scheduBusNo, departDate)
            .subscribe(Consumer {
                mRootView?.dismissLoading()
                mRootView?.getSelledTicketList(it)
            }, Consumer<Throwable> {
                mRootView?.dismissLoading()
                mRootView?.onRequestError(
                    ExceptionHandle.handleException(it),
                    ExceptionHandle.errorCode
                )
            })
        addSubscription(disposable)
    }

    override fun getSingleTicketCheck6003(
        scheduBusNo: String,
        departDate: String,
        ticketNo: String,
        idCardNo: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // The departure date comes before the bus number here, the reverse of this method's own
        // parameter order. All eight trailing parameters are empty strings.
        val disposable =
            mModel.getResponse6003(departDate, scheduBusNo, ticketNo, idCardNo, "", "", "", "", "","","","")
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    // ticketNo is captured from the enclosing call, so when several checks are in
                    // flight each reply is matched to the ticket that started it.
                    mRootView?.onSingleCheckTicket6003(ticketNo, it)
                }, Consumer<Throwable> {
                    mRootView?.dismissLoading()
                    // The code comes from getErrorCode before any handleException call.
                    // handleException runs only in the non-network branch, so a network failure
                    // never reaches onRequestError.
                    val code = ExceptionHandle.getErrorCode(it)
                    // a network failure is reported per ticket instead of as a general error
                    if (ErrorStatus.NETWORK_ERROR == code) {
                        mRootView?.onSingleCheckTicket6003Fail(ticketNo)
                    } else {
                        mRootView?.onRequestError(
                            ExceptionHandle.handleException(it),
                            ExceptionHandle.errorCode
                        )
                    }

                })
        addSubscription(disposable)
    }

    override fun getSelledBusInfo6012(
        departDate: String,
        busScheduleNo: String,
        currentSiteCode: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // currentSiteCode is passed through unchanged, whereas BridgeCheckPresenter's 6012 call
        // sends an empty string in this position.
        val disposable = mModel.getResponse6012(departDate, busScheduleNo, currentSiteCode)
            .subscribe(Consumer {
                mRootView?.dismissLoading()
                mRootView?.getSelledBusInfo(it)
            }, Consumer<Throwable> {
                mRootView?.dismissLoading()
                mRootView?.onRequestError(
                    ExceptionHandle.handleException(it),
                    ExceptionHandle.errorCode
                )
            })
        addSubscription(disposable)

    }

    override fun onRequest2007(ticketNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        // The arguments are fixed as in BridgeCheckPresenter: only ticketNo varies, and the rest
        // are empty strings and "0".
        val disposable = mModel.getResponse2007(ticketNo, "", "", "0", "")
            .subscribe(Consumer {
                mRootView?.dismissLoading()
                mRootView?.onResponse2007(it)
            }, Consumer<Throwable> {
                mRootView?.dismissLoading()
                mRootView?.onRequestError(
                    ExceptionHandle.handleException(it),
                    ExceptionHandle.errorCode
                )
            })
        addSubscription(disposable)
    }

    override fun specialSurvey6013(
        scheduBusNo: String,
        ticketNo: String,
        departDate: String,
        verifyBatchNo: String,
        onStationId: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.ticket_special_survey))
        val disposable =
            mModel.getResponse6013(scheduBusNo, ticketNo, departDate, verifyBatchNo, onStationId)
                .subscribe(Consumer {
                    mRootView?.dismissLoading()
                    // The view gets ticketNo and scheduBusNo back alongside the response, in the
                    // opposite order to the request signature.
                    mRootView?.specialSurvey6013(ticketNo, scheduBusNo, it)
                }, Consumer<Throwable> {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(
                        ExceptionHandle.handleException(it),
                        ExceptionHandle.errorCode
                    )
                })
        addSubscription(disposable)
    }

}
