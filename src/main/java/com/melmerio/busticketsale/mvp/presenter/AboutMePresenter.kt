/*
 * Requests update information for the given app version and machine serial, tagging the request
 * with a version type derived from the application's pos type. A loading prompt stays up until the
 * reply or the error reaches the attached view.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.AboutMeContact
import com.melmerio.busticketsale.utils.DataUtils

class AboutMePresenter : BasePresenter<AboutMeContact.View>(), AboutMeContact.Presenter {

    override fun updateApp0103(versionNo: String, machineSn: String) {
        checkViewAttached()
        // The safe call skips the view when it is null; the same guard protects both callbacks
        // below.
        mRootView?.run {
            showLoading(BaseApplication.context.getString(R.string.loading))
        }
        val disposable = mModel.getResponse0103(versionNo, machineSn, DataUtils.getVersionType(BaseApplication.instance.posType))
        addSubscription(disposable.subscribe({
            mRootView?.run {
                dismissLoading()
                updateApp0103(it)
            }
        }) {
            mRootView?.run {
                dismissLoading()
                // Both callbacks hide the prompt first; on failure the exception becomes a message
                // and the view also receives ExceptionHandle's error code.
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
            }
        })
    }
}
