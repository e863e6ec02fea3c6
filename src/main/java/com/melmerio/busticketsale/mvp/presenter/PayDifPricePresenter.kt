/*
 * Sends the requests of a price-difference payment screen and forwards each reply to the view.
 * Every method runs the same sequence: checkViewAttached, then showLoading with an
 * application-context string, then a subscription whose Disposable goes to addSubscription. Both
 * callbacks call dismissLoading first. Success goes to the view's matching onResponse method and
 * any error goes to onRequestError, and all of this is skipped when mRootView is null.
 */
package com.melmerio.busticketsale.mvp.presenter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.bean.res.res2059.ChargeJson
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.PayDifPriceContact

import io.reactivex.functions.Consumer

class PayDifPricePresenter : BasePresenter<PayDifPriceContact.View>(), PayDifPriceContact.Presenter {

    /**
     * Unlike the same call in OverNightCheckTicketPresenter, orderNo is forwarded as the second
     * argument instead of an empty string. The third and fifth arguments stay empty and the fourth
     * is "0".
     */
    override fun getResponse2007(ticketNo: String, orderNo: String) {
        checkViewAttached()
        // apply wraps only showLoading here; a null mRootView skips it, just as the ?. call does
        // in the other methods.
        mRootView?.apply {
            showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        }
        addSubscription(
            mModel.getResponse2007(ticketNo, orderNo, "", "0", "").subscribe(
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onResponse2007(it)
                    }
                },
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }
                }
            )
        )
    }

    /**
     * Forwards all nine strings to mModel.getResponse2050 in their declared order. Nothing is
     * checked or converted here, so an empty chargeAmount reaches the model as it is.
     */
    override fun getResponse2050(
        origOrderNo: String,
        chargeAmount: String,
        chargeCurrency: String,
        chargePayType: String,
        chargePayOrderNo: String,
        chargeKind: String,
        remark: String,
        ticketNo: String,
        chargePayDesc: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(
            mModel.getResponse2050(
                origOrderNo,
                chargeAmount,
                chargeCurrency,
                chargePayType,
                chargePayOrderNo,
                chargeKind,
                remark,
                ticketNo,
                chargePayDesc
            ).subscribe(
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onResponse2050(it)
                    }
                },
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }
                }
            )
        )
    }

    /**
     * Forwards the whole ChargeJson list in one call, together with the shared currency, pay type,
     * pay order number, remark and description. An empty list is passed through unchanged.
     */
    override fun getResponse2050Total(
        context: Context,
        chargeJsonArr: List<ChargeJson>,
        chargeCurrency: String,
        chargePayType: String,
        chargePayOrderNo: String,
        remark: String,
        chargePayDesc: String
    ) {
        checkViewAttached()
        // The loading text uses BaseApplication.context, while the caller's context parameter is
        // only handed to the model.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(
            mModel.getResponse2050Total(
                context,
                chargeJsonArr,
                chargeCurrency,
                chargePayType,
                chargePayOrderNo,
                remark,
                chargePayDesc
            ).subscribe(
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onResponse2050Total(it)
                    }
                },
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }
                }
            )
        )
    }

    /**
     * originalTicketNoArr is a single String, not a list, and goes to the model unchanged along
     * with ticketType and feeType.
     */
    override fun getResponse2059(originalTicketNoArr: String, ticketType: String, feeType: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(
            mModel.getResponse2059(originalTicketNoArr, ticketType, feeType).subscribe(
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onResponse2059(it)
                    }
                },
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        // As elsewhere, errorCode is read only after handleException(it) has
                        // returned, because arguments are evaluated left to right.
                        onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
                    }
                }
            )
        )
    }

}
