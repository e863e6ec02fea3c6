/*
 * Drives two cart actions, cancelling an order and paying for cart tickets, and both follow the
 * same sequence. Each shows a loading message and subscribes to the model's request. It then
 * closes the loading message on either outcome and hands the result or a converted error to the
 * view.
 */
package com.melmerio.busticketsale.mvp.presenter

import android.content.Context
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.bean.CartTicketOrder
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.TicketCartContract

class TicketCartPresenter : BasePresenter<TicketCartContract.View>(), TicketCartContract.Presenter {


    /**
     * Cancels the order named by orderNo through the model's 2011 request and forwards the
     * response unchanged to the view's cancelTicket.
     */
    override fun cancelTicket(orderNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.canceling_order))
        val disposable = mModel.getResponse2011(orderNo)
            .subscribe({ result ->
                mRootView?.dismissLoading()
                mRootView?.cancelTicket(result)
            }, { error ->
                mRootView?.dismissLoading()
                mRootView?.onRequestError(
                    ExceptionHandle.handleException(error),
                    ExceptionHandle.errorCode
                )
            })
        // 将返回的disposable对象添加至CompositeDisposable中以便个BasePresenter销毁时一同销毁请求防止内存泄露
        addSubscription(disposable)
    }

    /**
     * Pays for the given cart orders with the chosen pay type. The context and the list go to the
     * model as received, and the view gets the model's result through its orderPay.
     */
    override fun orderPay(
        context: Context,
        payType: String,
        cartTicketOrders: ArrayList<CartTicketOrder>
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.paying))
        val disposable = mModel.orderPay(context, payType, cartTicketOrders)
            .subscribe({ result ->
                mRootView?.dismissLoading()
                mRootView?.orderPay(result)
            }, { error ->
                mRootView?.dismissLoading()
                mRootView?.onRequestError(
                    ExceptionHandle.handleException(error),
                    ExceptionHandle.errorCode
                )
            })
        // 将返回的disposable对象添加至CompositeDisposable中以便个BasePresenter销毁时一同销毁请求防止内存泄露
        addSubscription(disposable)

    }

}
