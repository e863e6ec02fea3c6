/*
 * Turns each ticket-check request from the view into a model call and reports the result back to
 * that view. Every method follows the same path: it checks the view is attached, shows a loading
 * message, calls the model's matching getResponse method and subscribes with two consumers. The
 * success consumer hides the loading message and hands the typed Root to a view callback. The
 * error consumer hides it and reports through onRequestError. The methods share no state beyond
 * mRootView and mModel inherited from BasePresenter, so they can be called in any order.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.bean.res.res6001.Root
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.KouAnCheckTicketView

import io.reactivex.functions.Consumer

/**
 * Each method returns at once; results reach the view only through the callbacks in the subscribe
 * consumers.
 */
class KouAnCheckTicketPresenter: BasePresenter<KouAnCheckTicketView.View>(),KouAnCheckTicketView.Presenter {
    /***
     * 获取当前车次的验票信息
     */
    override fun checkBus6001(departCityNo: String, arriveCityNo: String, departDate: String, scheduBusNo: String, isAllData: String) {
        // Runs before showLoading so the guard acts before any loading message is shown or request
        // is made.
        checkViewAttached()
        // The loading text comes from the application context, so no Activity reference is needed
        // here.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.query_bus_no))
        // All five arguments are passed to the model in the order they arrive.
        val disposable = mModel.getResponse6001(departCityNo, arriveCityNo,
                departDate, scheduBusNo, isAllData)
                .subscribe(Consumer<Root> { data ->
                    mRootView?.apply {
                        dismissLoading()
                        getCheckBusList(data)
                    }
                }, Consumer { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        // Kotlin evaluates arguments left to right, so errorCode is read only
                        // after handleException(throwable) has run for this throwable.
                        onRequestError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })

        // The Disposable from subscribe is handed to the base class instead of being kept locally.
        addSubscription(disposable)
    }

    /**
     * Takes the same parameters as checkBus6001, but scheduBusNo and departDate come first here
     * and are forwarded in that order.
     */
    override fun getSelledTicketList6002(scheduBusNo: String, departDate: String, verifyStatus: String, departCityNo: String, arriveCityNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.download_sellec_ticket_list))
        val disposable = mModel.getResponse6002(scheduBusNo,departDate,verifyStatus,departCityNo,arriveCityNo)
                .subscribe(Consumer<com.melmerio.busticketsale.bean.res.res6002.Root> { data ->
                    mRootView?.apply {
                        dismissLoading()
                        getSelledTicketList(data)
                    }
                }, Consumer { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })

        addSubscription(disposable)
    }

    /**
     * Same parameters and response type as getSelledTicketList6002, but it uses
     * getResponse6002v2000 and the view's getSelledTicketListV2000 callback, so the view can tell
     * the two replies apart.
     */
    override fun getSelledTicketList6002V2000(scheduBusNo: String, departDate: String, verifyStatus: String, departCityNo: String, arriveCityNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.download_sellec_ticket_list))
        val disposable = mModel.getResponse6002v2000(scheduBusNo,departDate,verifyStatus,departCityNo,arriveCityNo)
                .subscribe(Consumer<com.melmerio.busticketsale.bean.res.res6002.Root> { data ->
                    mRootView?.apply {
                        dismissLoading()
                        getSelledTicketListV2000(data)
                    }
                }, Consumer { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })

        addSubscription(disposable)
    }
    /**
     * 6003应答
     */
    override fun getSingleTicketCheck6003(scheduBusNo: String, departDate: String, ticketNo: String,
                                          idCardNo: String, seatNo: String,verifyType:String,
                                          verifyExemption:String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // The model receives departDate before scheduBusNo, which is the reverse of this method's
        // parameter order. Six fixed empty strings fill the positions between idCardNo and
        // verifyType, and seatNo is not sent.
        val disposable = mModel.getResponse6003(departDate,scheduBusNo,
                ticketNo,idCardNo, "","","",
                "","","",verifyType,verifyExemption)
                .subscribe(Consumer<com.melmerio.busticketsale.bean.res.res6003.Root> { data ->
                    mRootView?.apply {
                        dismissLoading()
                        // ticketNo, scheduBusNo, seatNo and verifyType are taken from this call's
                        // own arguments, so the view gets the request context together with the
                        // response.
                        onSingleCheckTicket6003(ticketNo,scheduBusNo, seatNo,verifyType, data)
                    }
                }, Consumer { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(disposable)
    }

    /**
     * 6012 已售数据下载的应答
     */
    override fun getSelledBusInfo6012(departDate: String, busScheduleNo: String, currentSiteCode: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // currentSiteCode is forwarded unchanged as the third model argument.
        val disposable = mModel.getResponse6012(departDate,busScheduleNo,currentSiteCode)
                .subscribe(Consumer<com.melmerio.busticketsale.bean.res.res6012.Root> { data ->
                    mRootView?.apply {
                        dismissLoading()
                        getSelledBusInfo(data)
                    }
                }, Consumer { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(disposable)
    }
    /**
     * 6013 专项验票数据获取
     */
    override fun specialSurvey6013(scheduBusNo: String, ticketNo: String, departDate: String,
                                   verifyBatchNo: String, onStationId: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.ticket_special_survey))
        // verifyBatchNo and onStationId go only to the model; the view callback does not receive
        // them.
        val disposable = mModel.getResponse6013(scheduBusNo,ticketNo,departDate,
                verifyBatchNo,onStationId)
                .subscribe(Consumer<com.melmerio.busticketsale.bean.res.res6013.Root> { data ->
                    mRootView?.apply {
                        dismissLoading()
                        // The view's specialSurvey6013 has the same name as this presenter method
                        // but a different signature: it takes the request's ticketNo and
                        // scheduBusNo plus the response.
                        specialSurvey6013(ticketNo,scheduBusNo,data)
                    }
                }, Consumer { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(disposable)
    }
    /***
     * 6018应答查询车次
     *
     */
    override fun onRequest6018(scheduCode: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // A single code is the only input; the response goes to onResponse6018 with no extra
        // request context.
        val disposable = mModel.getResponse6018(scheduCode)
                .subscribe(Consumer<com.melmerio.busticketsale.bean.res.res6018.Root> { data ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse6018(data)
                    }
                }, Consumer { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(disposable)
    }
    /***
     * 6027应答查询车次
     *
     */
    override fun onRequest6027(lineCode: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // Built like onRequest6018, but it sends lineCode through getResponse6027 and reports to
        // onResponse6027.
        val disposable = mModel.getResponse6027(lineCode)
                .subscribe(Consumer<com.melmerio.busticketsale.bean.res.res6027.Root> { data ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse6027(data)
                    }
                }, Consumer { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(disposable)
    }
    /***
     * 2007 查询票信息
     */
    override fun onRequest2007(ticketNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        // Only ticketNo varies. The other four model arguments are fixed to "", "", "0" and "", so
        // every call sends the same values in those positions.
        val disposable = mModel.getResponse2007(ticketNo,"","","0","")
                .subscribe(Consumer<com.melmerio.busticketsale.bean.res.res2007.Root> { data ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse2007(data)
                    }
                }, Consumer { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })
        // As in every other method, the subscription is registered after subscribe returns.
        addSubscription(disposable)
    }

}
