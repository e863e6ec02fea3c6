/*
 * Sends voucher lookup (2017), order cancel (2011) and two forms of ticket issuing (2013 and
 * 2013V2) to the model and routes the results back to the attached view. The 2017 lookup and the
 * 2011 cancel report errors through onRequestError with a message and an error code. The two
 * issuing calls receive a String on success and report failures through showBatchErrorMsg with
 * only the message. Every callback reaches the view through the nullable mRootView and does
 * nothing when it is null.
 */
package com.melmerio.busticketsale.mvp.presenter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.bean.TicketVoucherMacherBean
import com.melmerio.busticketsale.bean.res.res2005.OrderTicketInfo
import com.melmerio.busticketsale.bean.res.res2017.Root
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.BatchVoucherContact

import java.util.ArrayList

class BatchVoucherPresenter : BasePresenter<BatchVoucherContact.View>(), BatchVoucherContact.Presenter {

    /**
     * 2017响应
     */
    override fun getRequest2017(voucherNo: String) {
        // The lookup shows no loading message. voucherNo is passed back with the response.
        checkViewAttached()
        addSubscription(mModel.getResponse2017(voucherNo).subscribe(
            { t: Root -> mRootView?.onResponse2017(voucherNo, t) },
            { t: Throwable ->
                mRootView?.onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
            }
        ))
    }

    /**
     * 2011响应
     */
    override fun getResponse2011(orderNo: String) {
        checkViewAttached()
        // The loading message is cleared in both callbacks before onResponse2011 or onRequestError
        // is called.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.canceling_order))
        addSubscription(
            mModel.getResponse2011(orderNo).subscribe(
                { t: com.melmerio.busticketsale.bean.res.res2011.Root ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse2011(t)
                    }
                },
                { t: Throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                    }
                }
            )
        )
    }

    /**
     * 进行出票
     */
    override fun batchVoucher2013(
        context: Context,
        offSiteNo: String,
        onSiteNo: String,
        orderNo: String,
        payType: String,
        orderTicketList: ArrayList<OrderTicketInfo>,
        openTicketList: ArrayList<String>
    ) {
        checkViewAttached()
        // The caller's Context is passed into the model, while the loading text is read from
        // BaseApplication.context.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.lock_ticket))
        addSubscription(
            mModel.batchVoucher(
                context,
                offSiteNo,
                onSiteNo,
                orderNo,
                payType,
                orderTicketList,
                openTicketList
            ).subscribe(
                { t: String -> mRootView?.apply { dismissLoading();batchVoucher2013(t) } },
                { t: Throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        // Issuing failures go to showBatchErrorMsg, not onRequestError. Only the
                        // handled message is passed, and ExceptionHandle.errorCode is not read.
                        showBatchErrorMsg(ExceptionHandle.handleException(t))
                    }
                }
            )
        )
    }

    /**
     * 进行出票V2
     */
    override fun batchVoucher2013V2(
        context: Context,
        offSiteNo: String,
        onSiteNo: String,
        orderNo: String,
        payType: String,
        chargeCurrency: String,
        chargePayType: String,
        chargePayOrderNo: String,
        paymentChargeFlag: String,
        macherList: ArrayList<TicketVoucherMacherBean>
    ) {
        checkViewAttached()
        // V2 carries the matched ticket data as one list of TicketVoucherMacherBean, in place of
        // the two lists used by batchVoucher2013. It also adds the charge currency, charge pay
        // type, charge order number and charge flag.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.lock_ticket))
        addSubscription(
            mModel.batchVoucherV2(context,offSiteNo,onSiteNo,orderNo,payType,chargeCurrency,chargePayType,
                chargePayOrderNo,paymentChargeFlag,macherList).subscribe(
                { t: String -> mRootView?.apply { dismissLoading();batchVoucher2013V2(t) } },
                { t: Throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        // The error path matches batchVoucher2013: loading is dismissed and only
                        // the message is shown.
                        showBatchErrorMsg(ExceptionHandle.handleException(t))
                    }
                }
            )
        )
    }
}
