/*
 * Handles the ticket-checking requests of this screen: a ticket lookup (2007), a special check
 * (6013) and request 6033. Every method checks the view, shows a loading message, subscribes to
 * the model and registers the subscription. The indicator is then dismissed before either the
 * response or the handled error is forwarded. Several parameters are never sent to the server and
 * are only echoed back to the view together with the response.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.MipcaContact
import io.reactivex.functions.Consumer

class MipcaPresenter : BasePresenter<MipcaContact.View>(), MipcaContact.Presenter {


    // 查票
    override fun getTicketInfo2007(
        ticketNo: String,
        orderNo: String,
        forPringFlag: String,
        isShowInfo: Boolean,
        isShowVerifyInfo: Boolean,
        busNo: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        // Only ticketNo, orderNo and forPringFlag reach the model, with the third and fourth
        // arguments fixed at "" and "0". isShowInfo, isShowVerifyInfo and busNo are never sent and
        // go to the view callback along with the response.
        addSubscription(mModel.getResponse2007(ticketNo, orderNo, "", "0", forPringFlag).subscribe(
            Consumer {
                mRootView?.apply {
                    dismissLoading()
                    getTicketInfo2007(ticketNo, orderNo, isShowInfo, isShowVerifyInfo, busNo, it)
                }
            },
            Consumer { t ->
                mRootView?.let {
                    it.dismissLoading()
                    it.onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                }
            })
        )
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
        addSubscription(mModel.getResponse6013(scheduBusNo, ticketNo, departDate, verifyBatchNo, onStationId).subscribe(

            Consumer {
                mRootView?.apply {
                    dismissLoading()
                    // The view receives ticketNo before scheduBusNo, the opposite of their order
                    // in this method's parameters.
                    specialSurvey6013(ticketNo, scheduBusNo, it)
                }
            },
            Consumer { t ->
                mRootView?.let {
                    it.dismissLoading()
                    it.onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                }
            })
        )
    }

    override fun onRequest6033(ticketNo: String, scheduBusNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse6033(ticketNo, scheduBusNo).subscribe(
            Consumer {
                mRootView?.apply {
                    dismissLoading()
                    onResponse6033(it)
                }
            },
            Consumer { t ->
                mRootView?.let {
                    it.dismissLoading()
                    it.onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                }
            })
        )
    }

}
