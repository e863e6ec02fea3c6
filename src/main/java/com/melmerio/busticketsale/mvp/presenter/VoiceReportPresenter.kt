/*
 * Issues two server requests for VoiceReportView, request 6001 and the voice report, with the same
 * steps for each: check the view is attached, show a loading message, subscribe to the mModel
 * call, then pass the disposable to addSubscription. Both callbacks dismiss the loading message,
 * then pass the result or a handled error to the view. They do nothing if mRootView is null when
 * they run.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.bean.json.VoiceReportBean
import com.melmerio.busticketsale.bean.res.res6001.Root
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.VoiceReportView
import io.reactivex.functions.Consumer

class VoiceReportPresenter : BasePresenter<VoiceReportView>() {

    /**
     * Forwards its five arguments to mModel.getResponse6001 in the same order. isAllData stays a
     * string and is not checked here.
     */
    fun onRequest6001(departCityNo: String,
                      arriveCityNo: String,
                      departDate: String,
                      scheduBusNo: String,
                      isAllData: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable =
            mModel.getResponse6001(departCityNo, arriveCityNo, departDate, scheduBusNo, isAllData)
                .subscribe(Consumer<Root> { res6001 ->
                    mRootView?.let {
                        it.dismissLoading()
                        it.onResponse6001(res6001)
                    }
                }, Consumer<Throwable> { error ->
                    mRootView?.let {
                        it.dismissLoading()
                        // ExceptionHandle.errorCode is read after handleException returns, because
                        // Kotlin evaluates arguments left to right.
                        it.onRequestError(ExceptionHandle.handleException(error), ExceptionHandle.errorCode)
                    }
                })
        addSubscription(disposable)
    }

    /**
     * Forwards its five arguments to mModel.getResponseVoiceReport in order. Unlike request 6001,
     * the result passed to the view is a VoiceReportBean rather than a Root.
     */
    fun onRequestVoiceReport(busCode: String,
                      startTime: String,
                      siteNum: String,
                      plateNum: String,
                      checkNum: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable =
            mModel.getResponseVoiceReport(busCode, startTime, siteNum, plateNum, checkNum)
                    .subscribe(Consumer<VoiceReportBean> { res ->
                        mRootView?.let {
                            it.dismissLoading()
                            it.onResponseVoiceReport(res)
                        }
                    }, Consumer<Throwable> { error ->
                        mRootView?.let {
                            it.dismissLoading()
                            it.onRequestError(ExceptionHandle.handleException(error), ExceptionHandle.errorCode)
                        }
                    })
        addSubscription(disposable)
    }


}
