/*
 * Presenter base that holds a view set by attachView and cleared by detachView, a lazily built
 * MyModel, and a CompositeDisposable collecting Rx subscriptions so detachView can cancel them
 * together. Subclasses should call checkViewAttached before using mRootView.
 */
package com.melmerio.busticketsale.base

import com.melmerio.busticketsale.mvp.model.MyModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BasePresenter<T : BaseView> {
    var mRootView: T? = null
    /**
     * Built on first access and then reused for this presenter's lifetime.
     */
    val mModel: MyModel by lazy {
        MyModel()
    }
    private val compositeDisposable = CompositeDisposable()

    private class MvpViewNotAttachedException : RuntimeException("Please call IPresenter.attachView(IBaseView) before" + "requesting data to the IPresenter")

    fun attachView(mRootView: T) {
        this.mRootView = mRootView
    }

    /**
     * 是否与View建立连接
     */
    private val isViewAttached: Boolean
        get() = mRootView != null

    /**
     * 解除与View的连接
     */
    fun detachView() {
        mRootView = null
        //保证activity结束时取消所有正在执行的订阅
        if (!compositeDisposable.isDisposed) {
            // clear disposes every added subscription but keeps the container usable, so
            // subscriptions added after a later attachView are still tracked.
            compositeDisposable.clear()
        }
    }

    fun checkViewAttached() {
        if (!isViewAttached)
            // Thrown when attachView was never called or detachView has run since.
            throw MvpViewNotAttachedException()
    }

    /**
     * 将所有正在处理的订阅加入CompositeDisposable中统一管理
     */
    fun addSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
