/*
 * Implements the presenter side of the contract for the prepaid balance request 2022. It shows a
 * loading indicator, asks the model for the data of one operator id, and passes the result or a
 * mapped error to the view.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.ReserveBalanceContact

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/*预存余额top up*/
class ReserveBalancePresenter : BasePresenter<ReserveBalanceContact.View>(), ReserveBalanceContact.Presenter {

    /**
     * 调用2022接口（预存余款请求）*/
    override fun getResponse2022(operId: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))

        // Despite its getResponse name, this method only starts the request; the answer reaches
        // the view later through onResponse2022.
        val disposable1: Disposable = mModel.getResponse2022(operId)
            .subscribe(
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onResponse2022(it)
                    }
                },
                Consumer { t: Throwable ->
                    mRootView?.apply {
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
