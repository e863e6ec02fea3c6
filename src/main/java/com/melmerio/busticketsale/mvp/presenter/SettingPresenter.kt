/*
 * Handles the settings screen: one call changes a password through getResponse2002, and two calls
 * share getResponse2003. The city call fills only the first argument of getResponse2003, and the
 * station call fills only the second. Every method keeps the same order: checkViewAttached, a
 * loading message, subscribe, then dismissLoading before handing the response or error to the
 * view. Each Disposable goes to addSubscription so the presenter keeps hold of it.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.SettingContact

import io.reactivex.functions.Consumer

class SettingPresenter : BasePresenter<SettingContact.View>(), SettingContact.Presenter {

    override fun getResponse2002(userName: String, oldPsw: String, newPsw: String, type: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.reset_password))

        // The user name, both passwords and type are forwarded unchanged, and the result arrives
        // in onResponse2002.
        val disposable = mModel.getResponse2002(userName, oldPsw, newPsw, type)
            .subscribe(Consumer { res ->
                mRootView?.let {
                    it.dismissLoading()
                    it.onResponse2002(res)
                }
            }, Consumer { t ->
                mRootView?.let {
                    it.dismissLoading()
                    // All three calls report failures through the same onRequestError, so this
                    // callback alone does not show which request failed.
                    it.onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                }
            })
        addSubscription(disposable)
    }

    override fun cityList2003(cityOnly: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.initialize_city))
        // cityOnly takes the first slot and the second is left empty; stationList2003 does the
        // reverse, and their results go to different callbacks, getAllCity and getAllStation.
        val disposable = mModel.getResponse2003(cityOnly, "")
            .subscribe(Consumer { res ->
                mRootView?.let {
                    it.dismissLoading()
                    it.getAllCity(res)
                }
            }, Consumer { t ->
                mRootView?.let {
                    it.dismissLoading()
                    it.onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                }
            })
        addSubscription(disposable)
    }

    override fun stationList2003(dynamicSite: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.initialize_station))
        // dynamicSite takes the second slot, so this response is routed to getAllStation rather
        // than getAllCity.
        val disposable = mModel.getResponse2003("", dynamicSite)
            .subscribe(Consumer { res ->
                mRootView?.let {
                    it.dismissLoading()
                    it.getAllStation(res)
                }
            }, Consumer { t ->
                mRootView?.let {
                    it.dismissLoading()
                    it.onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                }
            })
        addSubscription(disposable)
    }
}
