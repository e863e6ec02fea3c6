/*
 * Sends request 2050 with the original order, the charge amount, currency, payment type and
 * payment details, and shows a loading dialog while it runs. Either the reply or a handled error
 * is passed to the attached view, and the subscription is registered with addSubscription. The
 * model observable is subscribed without a scheduler here, so both consumers run on whatever
 * thread it emits on.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.PayTicketDifPriceContact
import io.reactivex.functions.Consumer

/**
 * ClassName:PayTicketDifPricePresenter
 * PackageName:com.melmerio.busticketsale.mvp.presenter
 */
class PayTicketDifPricePresenter : BasePresenter<PayTicketDifPriceContact.View>(), PayTicketDifPriceContact.Presenter {

    override fun getResponse2050(origOrderNo: String, chargeAmount: String, chargeCurrency: String, chargePayType: String, chargePayOrderNo: String, chargeKind: String, remark: String, ticketNo: String, chargePayDesc: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // If mModel is null, the !! throws a NullPointerException after showLoading has already
        // run.
        val disposable = mModel?.getResponse2050(origOrderNo, chargeAmount, chargeCurrency, chargePayType, chargePayOrderNo, chargeKind, remark, ticketNo, chargePayDesc)!!.subscribe(
                Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onResponse2050(it)

                },
                Consumer {
                    mRootView?.dismissLoading()
                    // Kotlin evaluates arguments left to right, so getErrorCode is read after
                    // handleException has processed this throwable.
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())

                })
        addSubscription(disposable)
    }
}
