/*
 * Issues three server requests, numbered 6004, 6011 and 6031, for UploadBusInfoView, each with the
 * same steps: check the view is attached, show a loading message, subscribe to the matching mModel
 * call, then pass the disposable to addSubscription. Both callbacks dismiss the loading message
 * first, then pass the parsed Root or a handled error to the view. They do nothing if mRootView is
 * null by then. Only request 6004 has a second error path, which hands the original request fields
 * back to the view when a bus-check action fails with a network error.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.bean.res.res6004.Root
import com.melmerio.busticketsale.http.exception.ErrorStatus
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.UploadBusInfoView
import io.reactivex.functions.Consumer

class UploadBusInfoPresenter : BasePresenter<UploadBusInfoView>() {

    /**
     * All fourteen request fields go to mModel.getResponse6004. action is not sent and only
     * chooses the error path. Because action defaults to "busCheck", which is in the bus-check
     * list, a caller that omits it still gets the network-error fallback.
     */
    fun onRequest6004(verifyResJson: String,
                      departDate: String,
                      scheduBusNo: String,
                      verifyBatchNo: String,
                      verifyTicketCount: String,
                      busCompany: String,
                      actualDepartTime: String,
                      onStationId: String,
                      plateNum: String,
                      dirverName: String,
                      remark1: String,
                      remark2: String,
                      remark3: String,
                      queryOffSiteFlag: String = "",
                      action: String="busCheck") {
        checkViewAttached()
        // The loading message is shown before subscribing and dismissed in both callbacks, so a
        // view that is still attached has it cleared whether the call succeeds or fails.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable =
            mModel.getResponse6004(
                verifyResJson,
                departDate,
                scheduBusNo,
                verifyBatchNo,
                verifyTicketCount,
                busCompany,
                actualDepartTime,
                onStationId,
                plateNum,
                dirverName,
                remark1,
                remark2,
                remark3,
                queryOffSiteFlag
            ).subscribe(Consumer<Root> { res6004 ->
                mRootView?.let {
                    // mRootView is read when the result arrives, not when the request was made. A
                    // view that has become null by then gets neither dismissLoading nor the
                    // result.
                    it.dismissLoading()
                    it.onResponse6004(res6004)
                }
            }, Consumer<Throwable> { error ->
                mRootView?.let {
                    it.dismissLoading()
                    // Bus-check actions hand the request data back to the view on network errors
                    if (action == "kouAnBusCheck" || action == "busCheck" || action == "busCheck2" || action == "overNightBusCheck" || action == "batchBusCheck" || action == "gaoBusCheck") {
                        // The fallback needs both conditions. For example, action "gaoBusCheck"
                        // with a code equal to ErrorStatus.NETWORK_ERROR goes to
                        // onResponse6004Fail. The same action with any other code goes to
                        // onRequestError, and so does an action such as "other" with a network
                        // error.
                        val errCoe = ExceptionHandle.getErrorCode(error)
                        if (ErrorStatus.NETWORK_ERROR == errCoe)
                            // Hands back the fields from verifyResJson through remark2, plus
                            // action, so the view can deal with the failed request. remark3 and
                            // queryOffSiteFlag are not included.
                            it.onResponse6004Fail(verifyResJson,departDate,
                                scheduBusNo,
                                verifyBatchNo,
                                verifyTicketCount,
                                busCompany,
                                actualDepartTime,
                                onStationId,
                                plateNum,
                                dirverName,
                                remark1,
                                remark2,action)
                        else
                            it.onRequestError(ExceptionHandle.handleException(error), ExceptionHandle.errorCode)
                    } else {
                        // Kotlin evaluates arguments left to right, so ExceptionHandle.errorCode
                        // is read only after handleException has run on this error.
                        it.onRequestError(ExceptionHandle.handleException(error), ExceptionHandle.errorCode)
                    }

                }
            })
        addSubscription(disposable)
    }

    /**
     * Follows the same flow as onRequest6004 for request 6011 with twelve fields, but every error
     * goes to onRequestError, with no network-error fallback.
     */
    fun onRequest6011(verifyResJson: String,
                      departDate: String,
                      scheduBusNo: String,
                      verifyBatchNo: String,
                      verifyTicketCount: String,
                      busCompany: String,
                      actualDepartTime: String,
                      onStationId: String,
                      plateNum: String,
                      dirverName: String,
                      remark1: String,
                      remark2: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable =
            mModel.getResponse6011(verifyResJson,
                departDate,
                scheduBusNo,
                verifyBatchNo,
                verifyTicketCount,
                busCompany,
                actualDepartTime,
                onStationId,
                plateNum,
                dirverName,
                remark1,
                remark2).subscribe(Consumer<com.melmerio.busticketsale.bean.res.res6011.Root> { res6011 ->
                mRootView?.let {
                    it.dismissLoading()
                    it.onResponse6011(res6011)
                }
            }, Consumer<Throwable> { error ->
                mRootView?.let {
                    it.dismissLoading()
                    it.onRequestError(ExceptionHandle.handleException(error), ExceptionHandle.errorCode)
                }
            })
        addSubscription(disposable)
    }

    fun onRequest6031(scheduleBusNo: String, departDate: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable =
            mModel.getResponse6031(scheduleBusNo, departDate)
                .subscribe(Consumer<com.melmerio.busticketsale.bean.res.res6031.Root> { res6031 ->
                    mRootView?.let {
                        it.dismissLoading()
                        it.onResponse6031(res6031)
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
