/*
 * Runs the login screen's requests through the shared model: a login (2001) and two uses of
 * request 2003 that load cities or stations. Each method checks the view, shows a loading message
 * from string resources, subscribes, and registers the subscription with addSubscription. On
 * success the loading indicator is dismissed and the response goes to a view callback. On failure
 * the indicator is dismissed and the error is reported through ExceptionHandle, and if the view is
 * null at that point, both callbacks do nothing.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.LoginContact
import io.reactivex.functions.Consumer

class LoginPresenter : BasePresenter<LoginContact.View>(), LoginContact.Presenter {


    override fun login2001(userName: String, password: String, type: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.logining))
        addSubscription(mModel.getResponse2001(userName, password, type).subscribe(
            Consumer {
                mRootView?.apply {
                    dismissLoading()
                    toLogin(it)
                }
            },
            Consumer { t ->
                mRootView?.let {
                    it.dismissLoading()
                    // Kotlin evaluates arguments left to right, so ExceptionHandle.errorCode is
                    // read only after handleException(t) has run for this error.
                    it.onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                }
            }))
    }


    override fun cityList2003(cityOnly: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.initialize_city))
        // Cities are requested by filling the first argument of request 2003 and leaving the
        // second empty, while stationList2003 uses the same request with the roles reversed.
        addSubscription(mModel.getResponse2003(cityOnly, "").subscribe(
            Consumer {
                mRootView?.apply {
                    dismissLoading()
                    getAllCity(it)
                }
            },
            Consumer { t ->
                mRootView?.let {
                    it.dismissLoading()
                    it.onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                }
            }))
    }

    override fun stationList2003(dynamicSite: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.initialize_station))
        addSubscription(mModel.getResponse2003("", dynamicSite).subscribe(
            Consumer {
                mRootView?.apply {
                    dismissLoading()
                    getAllStation(it)
                }
            },
            Consumer { t ->
                mRootView?.let {
                    it.dismissLoading()
                    it.onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                }
            }))
    }


}
