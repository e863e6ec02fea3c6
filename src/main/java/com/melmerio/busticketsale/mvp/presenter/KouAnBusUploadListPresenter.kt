/*
 * Sends two requests through mModel: 6025 is keyed by departure date and 6028 by submitId. Both
 * show a loading indicator and dismiss it before delivering either outcome. Failures reach
 * onRequestError as an ExceptionHandle message plus ExceptionHandle.errorCode.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.KouAnBusUploadListView
import io.reactivex.functions.Consumer

class KouAnBusUploadListPresenter: BasePresenter<KouAnBusUploadListView.View>(), KouAnBusUploadListView.Presenter{
    override fun onRequest6025(departureDate: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse6025(departureDate)
            .subscribe(Consumer {
                mRootView?.dismissLoading()
                mRootView?.onResponse6025(it)
            }, Consumer {
                mRootView?.dismissLoading()
                mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }))
    }

    override fun onRequest6028(busNo: String,submitId: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // busNo is not sent to the model; it is handed back with the response in onResponse6028 so
        // the view can match the result to the busNo it passed in.
        addSubscription(mModel.getResponse6028(submitId)
            .subscribe(Consumer {
                mRootView?.dismissLoading()
                mRootView?.onResponse6028(busNo,it)
            }, Consumer {
                mRootView?.dismissLoading()
                mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }))
    }
}
