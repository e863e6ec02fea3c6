/*
 * Drives a free-ticket screen by showing a loading message, starting a request, then dismissing
 * the message and handing the result to the attached view. The 2016 request goes through the base
 * class's mModel, while type-list searches go through a separate FreeTicketModel. Both
 * subscriptions are registered with the base presenter through addSubscription.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.FreeTicketContact
import com.melmerio.busticketsale.mvp.model.FreeTicketModel

import java.util.ArrayList

class FreeTicketPresenter : BasePresenter<FreeTicketContact.View>(), FreeTicketContact.Presenter {
    /**
     * Created only when searchTypeList first runs; getResponse2016 never touches it, so screens
     * that only make the 2016 request never build this model.
     */
    private val freeTicketModel: FreeTicketModel by lazy { FreeTicketModel() }

    override fun getResponse2016(departCityNo: String, arriveCityNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(mModel.getResponse2016(departCityNo, arriveCityNo)
                .subscribe({
                    mRootView?.apply {
                        dismissLoading()
                        onResponse2016(it)
                    }
                }, { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        // Kotlin evaluates arguments left to right, so errorCode is read only
                        // after handleException has processed this throwable.
                        onRequestError(ExceptionHandle.handleException(throwable), ExceptionHandle.errorCode)
                    }
                })
        )
    }

    override fun searchTypeList(typeName: String, setTicketPros: ArrayList<SetTicketPro>) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        addSubscription(freeTicketModel.searchTypeList(typeName, setTicketPros)
                .subscribe {
                    mRootView?.apply {
                        dismissLoading()
                        getTypeList(it)
                    }
                }
        )
    }
}
