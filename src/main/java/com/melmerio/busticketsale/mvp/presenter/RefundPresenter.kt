/*
 * Drives three requests: 2018 by order number and ticket sequence, 2008 by ticket number and
 * departure date, and 2007, a ticket query by ticket and order number. For 2018 and 2008,
 * confirmFlag decides whether a loading dialog is shown. The same flag is handed back to the view
 * with the reply, so the view can tell which kind of call answered. Each method registers its
 * subscription through addSubscription.
 */
package com.melmerio.busticketsale.mvp.presenter

import android.text.TextUtils
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.RefundContact
import io.reactivex.functions.Consumer

/**
 * ClassName:RefundPresenter
 * PackageName:com.melmerio.busticketsale.mvp.presenter
 */
class RefundPresenter : BasePresenter<RefundContact.View>(), RefundContact.Presenter {

    override fun getResponse2018(orderNo: String, ticketSeq: String, confirmFlag: String, forceReturnFlag: String) {
        checkViewAttached()
        // When confirmFlag is "1", no dialog is shown; for any other value, such as "0", the
        // refunding dialog appears.
        if (!TextUtils.equals("1", confirmFlag)) {
            mRootView?.showLoading(BaseApplication.context.getString(R.string.refunding))
        }
        val disposable = mModel?.getResponse2018(orderNo, ticketSeq, confirmFlag, forceReturnFlag)!!.subscribe(
                Consumer {
                    if (!TextUtils.equals("1", confirmFlag)) {
                        //仅在显示了加载弹窗时关闭
                        mRootView?.dismissLoading()
                    }
                    mRootView?.onResponse2018(confirmFlag, it)

                },
                Consumer {
                    // This check must match the one before showLoading, or an error would dismiss
                    // a dialog that was never shown or leave one open.
                    if(!TextUtils.equals("1", confirmFlag)){
                        mRootView?.dismissLoading()
                    }
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())

                })
        addSubscription(disposable)
    }

    /**
     * Follows the same flag rules as getResponse2018, keyed on ticket number and departure date
     * instead of order number and sequence.
     */
    override fun getResponse2008(ticketNo: String, departDate: String, confirmFlag: String, forceReturnFlag: String) {
        checkViewAttached()
        if (!TextUtils.equals("1", confirmFlag)) {
            mRootView?.showLoading(BaseApplication.context.getString(R.string.refunding))
        }
        val disposable = mModel?.getResponse2008(ticketNo, departDate, confirmFlag, forceReturnFlag)!!.subscribe(
                Consumer {
                    if (!TextUtils.equals("1", confirmFlag)) {
                        mRootView?.dismissLoading()
                    }
                    mRootView?.onResponse2008(confirmFlag, it)
                },
                Consumer {
                    if (!TextUtils.equals("1", confirmFlag)) {
                        mRootView?.dismissLoading()
                    }
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
                })
        addSubscription(disposable)
    }

    override fun getResponse2007(ticketNo: String, orderNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.querying_tickets))
        // The three trailing arguments are fixed as "", "0" and "", so callers supply only the
        // ticket and order numbers.
        val disposable = mModel?.getResponse2007(ticketNo, orderNo, "", "0", "")!!.subscribe(
                Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onResponse2007(it)
                },
                Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
                })
        addSubscription(disposable)
    }


}
