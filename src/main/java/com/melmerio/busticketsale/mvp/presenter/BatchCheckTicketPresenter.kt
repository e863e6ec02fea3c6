/*
 * Batch ticket-check presenter that sends each numbered request through mModel and reports the
 * outcome to the attached view. Every method follows the same order: it calls checkViewAttached,
 * shows a loading message, and subscribes to the model's observable. On success it dismisses
 * loading and passes the result to a matching view callback. On error it dismisses loading and
 * routes the throwable through ExceptionHandle to onRequestError. Each disposable is handed to
 * addSubscription, and the view is reached only through the nullable mRootView, so callbacks are
 * skipped when it is null.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.http.exception.ErrorStatus
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.BatchCheckTicketContact

/**
 * Implements the contract's Presenter against its View, getting mModel, mRootView,
 * checkViewAttached and addSubscription from BasePresenter.
 */
class BatchCheckTicketPresenter: BasePresenter<BatchCheckTicketContact.View>(),BatchCheckTicketContact.Presenter{

    override fun checkBus6001(departCityNo: String, arriveCityNo: String, departDate: String, scheduBusNo: String, isAllData: String){
        // The attachment check comes before the loading message and the request, so no call is
        // made without a view check first.
        checkViewAttached()
        // The loading text is read from resources through the application context, not through the
        // view.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.query_bus_no))
        val disposable = mModel.getResponse6001(departCityNo, arriveCityNo, departDate, scheduBusNo, isAllData)
                .subscribe(
                        { root ->
                            mRootView?.dismissLoading()
                            mRootView?.getCheckBusList(root)
                        },
                        { e ->
                            //统一处理请求出现的错误
                            mRootView?.dismissLoading()
                            // Kotlin evaluates arguments left to right, so errorCode is read only
                            // after handleException(e) has run for this error.
                            mRootView?.onRequestError(ExceptionHandle.handleException(e), ExceptionHandle.errorCode)
                        }
                )
        // Registering the disposable with the base class keeps the subscription reachable after
        // this method returns.
        addSubscription(disposable)
    }


    override fun getSelledTicketList6002(scheduBusNo: String, departDate: String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.download_sellec_ticket_list))
        val disposable = mModel.getResponse6002(scheduBusNo, departDate)
                .subscribe(
                        { root ->
                            mRootView?.dismissLoading()
                            // The downloaded list goes straight to the view, which is left to
                            // decide what to do with it.
                            mRootView?.getSelledTicketList(root)
                        },
                        { e ->
                            //统一处理请求出现的错误
                            mRootView?.dismissLoading()
                            mRootView?.onRequestError(ExceptionHandle.handleException(e), ExceptionHandle.errorCode)
                        }
                )
        addSubscription(disposable)
    }

    override fun getSingleTicketCheck6003(scheduBusNo: String, departDate: String, ticketNo: String, idCardNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // The request gets departDate before scheduBusNo, the reverse of this method's parameter
        // order, and the eight trailing arguments are all empty strings.
        val disposable = mModel.getResponse6003(departDate, scheduBusNo, ticketNo, idCardNo, "", "", "", "", "", "", "", "")
                .subscribe(
                        { root ->
                            mRootView?.dismissLoading()
                            // The ticket number is passed back with the response, so the view
                            // knows which ticket this result belongs to.
                            mRootView?.onSingleCheckTicket6003(ticketNo, root)
                        },
                        { e ->
                            //统一处理请求出现的错误
                            mRootView?.dismissLoading()
                            // Only the error code that ErrorStatus names NETWORK_ERROR is split
                            // off here, and it goes to the ticket-specific failure callback. Every
                            // other code takes the generic error path.
                            if (ErrorStatus.NETWORK_ERROR == ExceptionHandle.getErrorCode(e)){
                                mRootView?.onSingleCheckTicket6003Fail(ticketNo)
                            } else {
                                mRootView?.onRequestError(ExceptionHandle.handleException(e), ExceptionHandle.errorCode)
                            }
                        }
                )
        addSubscription(disposable)
    }

    /**
     * Uses the same load, forward and error pattern, keyed by date, schedule number and the
     * current site code.
     */
    override fun getSelledBusInfo6012(departDate: String, busScheduleNo: String, currentSiteCode: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable = mModel.getResponse6012(departDate, busScheduleNo, currentSiteCode)
                .subscribe(
                        { root ->
                            mRootView?.dismissLoading()
                            mRootView?.getSelledBusInfo(root)
                        },
                        { e ->
                            //统一处理请求出现的错误
                            mRootView?.dismissLoading()
                            mRootView?.onRequestError(ExceptionHandle.handleException(e), ExceptionHandle.errorCode)
                        }
                )
        addSubscription(disposable)
    }

    override fun onRequest2007(ticketNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        // Only the ticket number comes from the caller. The fourth argument is fixed at "0", and
        // the other three are empty strings.
        val disposable = mModel.getResponse2007(ticketNo, "", "", "0", "")
                .subscribe(
                        { root ->
                            mRootView?.dismissLoading()
                            mRootView?.onResponse2007(root)
                        },
                        { e ->
                            //统一处理请求出现的错误
                            mRootView?.dismissLoading()
                            mRootView?.onRequestError(ExceptionHandle.handleException(e), ExceptionHandle.errorCode)
                        }
                )
        addSubscription(disposable)
    }

    override fun specialSurvey6013(scheduBusNo: String, ticketNo: String, departDate: String, verifyBatchNo: String, onStationId: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.ticket_special_survey))
        val disposable = mModel.getResponse6013(scheduBusNo, ticketNo, departDate, verifyBatchNo, onStationId)
                .subscribe (
                        { root ->
                            mRootView?.dismissLoading()
                            // Ticket and schedule numbers are echoed back with the response, so
                            // the view gets them without keeping its own copy.
                            mRootView?.specialSurvey6013(ticketNo, scheduBusNo, root)
                        },
                        { e ->
                            //统一处理请求出现的错误
                            mRootView?.dismissLoading()
                            mRootView?.onRequestError(ExceptionHandle.handleException(e), ExceptionHandle.errorCode)
                        }
                )
        addSubscription(disposable)
    }

    /**
     * The ticket number and bus number for the request are both taken from ticketInfo.
     */
    override fun onRequest6032(ticketInfo: SelledTicketInfo, position: Int) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable = mModel.getResponse6032(ticketInfo.ticketNo, ticketInfo.busNo)
                .subscribe (
                        { root ->
                            mRootView?.dismissLoading()
                            // The original ticketInfo and position are returned unchanged with the
                            // response, so the view can match the answer to the entry it asked
                            // about.
                            mRootView?.onResponse6032(ticketInfo, position, root)
                        },
                        { e ->
                            //统一处理请求出现的错误
                            mRootView?.dismissLoading()
                            mRootView?.onRequestError(ExceptionHandle.handleException(e), ExceptionHandle.errorCode)
                        }
                )
        // Like every other method here, this one stores its disposable before returning.
        addSubscription(disposable)
    }
}
