/*
 * Sends coordinates plus sign date and time through the model's getResponse6010, and loads a list
 * through getResponse2003 with both filters left empty. Each method checks the view, shows a
 * loading message, subscribes to the model's stream, and then either delivers the response or
 * reports a handled error to the view after dismissing the loading message.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.SetDefaultStationContact

import io.reactivex.functions.Consumer

class SetDefaultStationPresenter : BasePresenter<SetDefaultStationContact.View>(), SetDefaultStationContact.Presenter {

    override fun getResponse6010(siteNo: String, operNo: String, longitude: String, latitude: String, signDate: String, signTime: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.location_and_sign))

        val disposable = mModel.getResponse6010(siteNo, operNo, longitude, latitude, signDate, signTime)
            .subscribe(Consumer { res ->
                mRootView?.let {
                    it.dismissLoading()
                    it.onResponse6010(res)
                }
            }, Consumer { t ->
                mRootView?.let {
                    it.dismissLoading()
                    // handleException(t) runs before errorCode is read because Kotlin evaluates
                    // arguments left to right.
                    it.onRequestError(ExceptionHandle.handleException(t), ExceptionHandle.errorCode)
                }
            })
        addSubscription(disposable)
    }

    override fun cityList2003() {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.initialize_station))
        // Both arguments are empty here, unlike SettingPresenter, which fills exactly one of them;
        // the response goes to getCityList.
        val disposable = mModel.getResponse2003("", "")
            .subscribe(Consumer { res ->
                mRootView?.let {
                    it.dismissLoading()
                    it.getCityList(res)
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
