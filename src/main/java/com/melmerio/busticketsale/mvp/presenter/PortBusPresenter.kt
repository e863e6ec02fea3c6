package com.melmerio.busticketsale.mvp.presenter

import android.content.Context
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.bean.PortBusInfo
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.PortBusContact
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.ArrayList

/**
 * ClassName:PortBusPresenter
 * PackageName:com.melmerio.busticketsale.mvp.presenter
 */
class PortBusPresenter : BasePresenter<PortBusContact.View>(), PortBusContact.Presenter {

    override fun offlineSurvey6014(context: Context, portBusList: ArrayList<PortBusInfo>) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.batch_send_up))
        // The `!!` throws when mModel is null, which leaves the batch-send dialog on screen. The
        // whole list is handed to a single model call, which answers on its own thread.
        val disposable = mModel?.offlineSurvey6014(context, portBusList)!!.observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer {
                    mRootView?.dismissLoading()
                    // The dialog closes before the view gets the result, and the error path does
                    // the same.
                    mRootView?.offlineSurvey6014(it)

                },
                Consumer {
                    mRootView?.dismissLoading()
                    mRootView?.onRequestError(ExceptionHandle.handleException(it), ExceptionHandle.getErrorCode())
                })
        addSubscription(disposable)
    }
}
