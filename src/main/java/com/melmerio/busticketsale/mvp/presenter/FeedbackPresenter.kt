/*
 * Sends a feedback proposal made of a title, content and proposer through mModel.getResponse2097,
 * with a loading message shown while it runs. On success, loading is dismissed and the response
 * goes to onResponse2097. On failure, loading is dismissed and the mapped exception and error code
 * go to onRequestError. The disposable is passed to addSubscription.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.FeedbackContact
import io.reactivex.functions.Consumer

class FeedbackPresenter : BasePresenter<FeedbackContact.View>(), FeedbackContact.Presenter {

    override fun getResponse2097(
        proposalTitle: String,
        proposalContent: String,
        proposer: String
    ) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.post_feedback))
        val disposable = mModel.getResponse2097(proposalTitle,proposalContent,proposer).subscribe(Consumer {
            mRootView?.run {
                dismissLoading()
                onResponse2097(it)
            }
        }, Consumer {
            mRootView?.run {
                dismissLoading()
                // Arguments are evaluated left to right, so errorCode is read after
                // handleException has run on this throwable.
                onRequestError(
                    ExceptionHandle.handleException(it),
                    ExceptionHandle.errorCode
                )
            }
        })
        addSubscription(disposable)
    }
}
