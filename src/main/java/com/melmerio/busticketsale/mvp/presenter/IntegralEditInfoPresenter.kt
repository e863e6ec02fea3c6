/*
 * Sends a member's edited profile fields, or a phone number with an OpenId, to mModel and reports
 * the response or error to an IntegralEditInfoView. It implements no presenter contract interface,
 * so both methods are plain public functions rather than overrides. Each follows the same order:
 * checkViewAttached, loading message, subscribe, dismiss loading, deliver, then addSubscription.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.IntegralEditInfoView
import io.reactivex.functions.Consumer

class IntegralEditInfoPresenter : BasePresenter<IntegralEditInfoView>() {

    /**
     * All ten parameters are forwarded unchanged and in the same order, with no checks or trimming
     * here, so empty strings reach the model exactly as given.
     */
    fun onRequest4011(MemId: String, MemNo: String, NickName: String, PicUrl: String, Sex: String, CerNo: String, CerType: String, TelephoneNo: String, Email: String ,Address: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable = mModel.getResponse4011(MemId, MemNo, NickName, PicUrl, Sex, CerNo, CerType, TelephoneNo, Email,Address).subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                onResponse4011(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

    /**
     * Same flow as onRequest4011 with four values; both methods show the generic R.string.loading
     * message.
     */
    fun onRequest4015(MemId: String, MemNo: String, TelephoneNo: String,OpenId: String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable = mModel.getResponse4015(MemId, MemNo, TelephoneNo,OpenId).subscribe(Consumer {
            mRootView?.apply {
                dismissLoading()
                onResponse4015(it)
            }
        }, Consumer {
            mRootView?.apply {
                dismissLoading()
                onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }

}
