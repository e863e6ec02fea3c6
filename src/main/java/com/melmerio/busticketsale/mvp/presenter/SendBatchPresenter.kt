/*
 * Requests the batches currently at one station for an operator within a departure date range
 * (request 2058). It hands the result, or a mapped error, to the attached view, using the same
 * loading, subscribe and addSubscription pattern as the other presenters.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.SendBatchView

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SendBatchPresenter : BasePresenter<SendBatchView>() {

    /**
     * 批次在站请求
     *
     * @param operNo   运营商编号
     * @param onStationId   在站站点编号
     * @param startDate 发车开始时间
     * @param endDate   发车结束时间
     *
     */
    fun onRequest2058(operNo: String, onStationId: String, startDate: String, endDate: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // The four Strings are forwarded in the order received. startDate and endDate go to the
        // model as they are, with no check here that the range is ordered or non-empty.
        val disposable1: Disposable = mModel.getResponse2058(operNo, onStationId, startDate, endDate)
            .subscribe(
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onResponse2058(it)
                    }
                },
                Consumer { t: Throwable ->
                    mRootView?.apply {
                        // The indicator is closed on both paths, so a failed batch query does not
                        // leave it showing.
                        dismissLoading()
                        onRequestError(
                                ExceptionHandle.handleException(
                                        t
                                ), ExceptionHandle.errorCode
                        )
                    }

                }
            )
        addSubscription(disposable1)

    }

}
