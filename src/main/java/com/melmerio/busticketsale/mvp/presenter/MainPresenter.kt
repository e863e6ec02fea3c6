/*
 * Runs the main screen's requests: an update check (0103), a fetch of request 2021 and a password
 * reset (2002). Only the password reset shows a loading message and reports errors to the view.
 * The other two pass results straight to the view and drop failures. Each method calls
 * checkViewAttached before handing its subscription to addSubscription.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.MainContact
import com.melmerio.busticketsale.utils.DataUtils
import io.reactivex.functions.Consumer

class MainPresenter : BasePresenter<MainContact.View>(), MainContact.Presenter {

    override fun updateApp0103(versionNo: String, machineSn: String) {
        checkViewAttached()
        // The version type sent with the update check is not supplied by the caller but derived
        // from the application's POS type through DataUtils.
        addSubscription(mModel.getResponse0103(versionNo, machineSn, DataUtils.getVersionType(BaseApplication.instance.getPosType())).subscribe(
            Consumer {
                mRootView?.updateApp0103(it)
            },
            Consumer {
                // Errors of this background check are not shown
                mRootView?.let {
                }
            })
        )
    }


    override fun getResponse2021() {
        checkViewAttached()
        addSubscription(mModel.getResponse2021().subscribe(
            Consumer {
                mRootView?.onResponse2021(it)
            },
            Consumer {
                // Errors of this background request are not shown
                mRootView?.let {
                }
            })
        )
    }


    override fun getResponse2002(userName: String, oldPsw: String, newPsw: String, type: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.reset_password))
        // The user name, both passwords and the type go to the model unchanged, and onResponse2002
        // runs only after the loading indicator has been dismissed.
        addSubscription(mModel.getResponse2002(userName, oldPsw, newPsw, type).subscribe(
            Consumer {
                mRootView?.apply {
                    dismissLoading()
                    onResponse2002(it)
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
