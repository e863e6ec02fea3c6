/*
 * Fetches request 2021 for the notification screen and shows a loading message while it runs.
 * Unlike the same request in MainPresenter, a failure here dismisses the indicator and is reported
 * to the view through ExceptionHandle. If the view is null when the result arrives, nothing
 * happens.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.NotifyContact
import io.reactivex.functions.Consumer

class NotifyPresenter : BasePresenter<NotifyContact.View>(), NotifyContact.Presenter {

    override fun getResponse2021() {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse2021().subscribe(
            Consumer {
                mRootView?.apply {
                    dismissLoading()
                    onResponse2021(it)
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
