/*
 * Drives a ticket-checking view by turning each view request into one call on mModel and handing
 * the outcome back to mRootView. Every method follows the same order: checkViewAttached, show a
 * loading message, subscribe to the model's response, then on either outcome dismiss the loading
 * message before delivering the result or a mapped error. mModel and mRootView are inherited from
 * BasePresenter and shared by all methods. Each subscription's disposable goes to addSubscription,
 * and nothing else in this class keeps it.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.HolidayCheckTicketContact
import io.reactivex.functions.Consumer

class HolidayCheckTicketPresenter : BasePresenter<HolidayCheckTicketContact.View>(), HolidayCheckTicketContact.Presenter {
    /**
     * 获取验票的班次列表
     */
    override fun checkBus6001(
            departCityNo: String,
            arriveCityNo: String,
            departDate: String,
            scheduBusNo: String,
            isAllData: String) {
        // Runs before mRootView or mModel is touched; every method in this class starts with this
        // call.
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.query_bus_no))
        // RxJava calls the first Consumer with the response and the second with any error, and
        // only one of them runs for a given outcome.
        val disposable = mModel.getResponse6001(departCityNo, arriveCityNo, departDate, scheduBusNo, isAllData).subscribe(Consumer {
            // If mRootView is null when the callback runs, ?.apply skips the whole block, so
            // neither dismissLoading nor the result delivery happens.
            mRootView?.apply {
                dismissLoading()
                getCheckBusList(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                // Kotlin evaluates arguments left to right, so errorCode is read after
                // handleException(it) has run for this error.
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        // The disposable is kept only by handing it to addSubscription.
        addSubscription(disposable)
    }

    /**
     * 获取验票班次的已购票据列表信息(支持根据乘车日期检索）
     */
    override fun getSelledTicketList6002(scheduBusNo: String, departDate: String,isInInform: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.download_sellec_ticket_list))
        // Only scheduBusNo, departDate and isInInform come from the caller; the three empty
        // strings in between are fixed on every call.
        val disposable = mModel.getResponse6002(scheduBusNo, departDate, "", "","",isInInform).subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                getSelledTicketList(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

    /**
     * 单张票检票接口
     */
    override fun getSingleTicketCheck6003(scheduBusNo: String, departDate: String, ticketNo: String, idCardNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // ticketNo and idCardNo come from the caller, and the eight trailing arguments are always
        // empty strings.
        val disposable = mModel.getResponse6003(departDate, scheduBusNo, ticketNo, idCardNo,"","","","","","","","").subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                // The view gets the ticketNo it asked about together with the result, because the
                // response is not otherwise linked to the request here.
                onSingleCheckTicket6003(ticketNo,it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

    /**
     * 获取已售票信息
     */
    override fun getSelledBusInfo6012(departDate: String, busScheduleNo: String, currentSiteCode: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // All three arguments are passed through unchanged, in the order they were received.
        val disposable = mModel.getResponse6012(departDate, busScheduleNo, currentSiteCode).subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                getSelledBusInfo(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

    /**
     * 查询车票信息
     */
    override fun onRequest2007(ticketNo:String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        // Only ticketNo varies; the other four arguments are fixed, with "0" always in the fourth
        // position.
        val disposable = mModel.getResponse2007(ticketNo,"","","0","").subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                onResponse2007(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

    /**
     * 专项查验接口
     */
    override fun specialSurvey6013(scheduBusNo: String, ticketNo: String, departDate: String, verifyBatchNo: String, onStationId: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.ticket_special_survey))
        val disposable = mModel.getResponse6013(scheduBusNo,ticketNo,departDate,verifyBatchNo,onStationId).subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                // The view gets ticketNo before scheduBusNo, which is the reverse of this method's
                // parameter order.
                specialSurvey6013(ticketNo,scheduBusNo,it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

    /**
     * Follows the same loading, subscribe and error flow as the methods above, passing lineCode
     * straight to the model.
     */
    override fun onRequest6027(lineCode: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable = mModel.getResponse6027(lineCode).subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                onResponse6027(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

    /**
     * Same flow as above; both ids are passed through in the order received, and the response is
     * delivered without them.
     */
    override fun onRequest6032(ticketNo: String,scheduBusNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable = mModel.getResponse6032(ticketNo,scheduBusNo).subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                onResponse6032(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

}
