/*
 * Sends numbered server requests (6001, 6003, 6024, 6027, 6031, 6034) for a
 * HolidayBusUploadContact view and routes each result back to it. Every method follows one
 * sequence: check the view is attached, show a loading message, subscribe to the matching
 * mModel.getResponse call, then on success or error dismiss the loading message before forwarding
 * the body or the handled error. Each subscription's disposable goes to addSubscription. mRootView
 * is reached only through safe calls, so callbacks arriving while it is null do nothing.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.bean.res.res6001.Root
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.HolidayBusUploadContact

import io.reactivex.functions.Consumer

/**
 * mModel, mRootView, checkViewAttached and addSubscription are not declared here and come from the
 * BasePresenter base class.
 */
class HolidayBusUploadPresenter: BasePresenter<HolidayBusUploadContact.View>(), HolidayBusUploadContact.Presenter{


    /**
     * All six arguments pass unchanged, in the same order, to getResponse6001, and a successful
     * Root body goes to getCheckBusList.
     */
    override fun checkBus6001(
        departCityNo: String,
        arriveCityNo: String,
        departDate: String,
        scheduBusNo: String,
        isAllData: String,
        informFlag: String
    ){
        // Runs first, so the attachment check happens before any loading UI is shown or any
        // request is made.
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.query_bus_no))
        // The first Consumer handles success and the second handles errors; no completion handler
        // is supplied.
        val disposable = mModel.getResponse6001(departCityNo,arriveCityNo,departDate, scheduBusNo,isAllData,informFlag).subscribe(object : Consumer<Root> {
            override fun accept(t: Root) {
                mRootView?.dismissLoading()
                mRootView?.getCheckBusList(t)
            }
        }
            , Consumer {
                mRootView?.dismissLoading()
                // Kotlin evaluates arguments left to right, so errorCode is read only after
                // handleException has run on this throwable.
                mRootView?.onRequestError(ExceptionHandle.handleException(it),ExceptionHandle.errorCode)
            })
        // Handing the disposable to the base presenter keeps the subscription tracked after this
        // method returns.
        addSubscription(disposable)
    }

   /**
    * All eleven String fields pass through in declared order, and this method does no check for
    * blank values.
    */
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
            onStationId: String) {
       checkViewAttached()
       mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
       val disposable = mModel.getResponse6024(lineCode,departureDate,scheduleCode,addBusFlag,actualDepartTime,
           plateNum,driver,transportCompany,actualPeopleNum,remark,onStationId).subscribe(object : Consumer<com.melmerio.busticketsale.bean.res.res6024.Root> {
           override fun accept(t: com.melmerio.busticketsale.bean.res.res6024.Root) {
               mRootView?.dismissLoading()
               mRootView?.onResponse6024(t)
           }
        }
        ,Consumer {
           mRootView?.dismissLoading()
           mRootView?.onRequestError(ExceptionHandle.handleException(it),ExceptionHandle.errorCode)
        })
       addSubscription(disposable)
   }

    /**
     * Takes only lineCode, and a successful body goes to onResponse6027.
     */
    override fun onRequest6027(lineCode: String) {
       checkViewAttached()
       mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
       val disposable = mModel.getResponse6027(lineCode).subscribe(object : Consumer<com.melmerio.busticketsale.bean.res.res6027.Root> {
           override fun accept(t: com.melmerio.busticketsale.bean.res.res6027.Root) {
               mRootView?.dismissLoading()
               mRootView?.onResponse6027(t)
           }
       }
           , Consumer {
               mRootView?.dismissLoading()
               mRootView?.onRequestError(ExceptionHandle.handleException(it),ExceptionHandle.errorCode)
           })
       addSubscription(disposable)
   }

    /**
     * Looks up by scheduleBusNo and departDate, and a successful body goes to onResponse6031.
     */
    override fun onRequest6031(scheduleBusNo: String, departDate: String) {
       checkViewAttached()
       mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
       val disposable = mModel.getResponse6031(scheduleBusNo, departDate).subscribe(object :
           Consumer<com.melmerio.busticketsale.bean.res.res6031.Root> {
           override fun accept(t: com.melmerio.busticketsale.bean.res.res6031.Root) {
               mRootView?.dismissLoading()
               mRootView?.onResponse6031(t)
           }
        }, Consumer {
           mRootView?.dismissLoading()
           mRootView?.onRequestError(ExceptionHandle.handleException(it),ExceptionHandle.errorCode)
        })
       addSubscription(disposable)
   }

    override fun onRequest6034(lineId: String, ticketNo: String, departCityNo: String, arriveCityNo: String) {
       checkViewAttached()
       // This request shows the querying_tickets message, while most other requests show the
       // generic loading string.
       mRootView?.showLoading(BaseApplication.context.getString(R.string.querying_tickets))
       val disposable = mModel.getResponse6034(lineId,ticketNo,departCityNo,arriveCityNo).subscribe(object : Consumer<com.melmerio.busticketsale.bean.res.res6034.Root> {
           override fun accept(t: com.melmerio.busticketsale.bean.res.res6034.Root) {
               mRootView?.dismissLoading()
               // ticketNo is captured from this call's arguments and handed back with the body,
               // whereas the other handlers forward only the body.
               mRootView?.onResponse6034(ticketNo,t)
           }
        }, Consumer {
           mRootView?.dismissLoading()
           mRootView?.onRequestError(ExceptionHandle.handleException(it),ExceptionHandle.errorCode)
        })
       addSubscription(disposable)
   }

   override fun getSingleTicketCheck6003(scheduBusNo: String, departDate: String, ticketNo: String, idCardNo: String){
       checkViewAttached()
       mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
       // departDate goes in as the first argument and scheduBusNo as the second, the reverse of
       // this method's parameter order. The last eight arguments are empty strings, so only the
       // four values given here are sent.
       val disposable = mModel.getResponse6003(departDate,scheduBusNo,ticketNo,idCardNo,"", "",
           "","", "", "", "",
           ""
       ).subscribe(object : Consumer<com.melmerio.busticketsale.bean.res.res6003.Root> {
           override fun accept(t: com.melmerio.busticketsale.bean.res.res6003.Root) {
               mRootView?.dismissLoading()
               mRootView?.onSingleCheckTicket6003(t)
           }
       }
           , Consumer {
               mRootView?.dismissLoading()
               mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
           })
       addSubscription(disposable)
   }
}
