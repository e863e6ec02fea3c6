/*
 * Sends three rental-order requests for RentCarSubmitOrder2View. onRequest5011 forwards order
 * fields without a rent order number. onRequest5012 forwards similar fields for a given
 * rentOrderNo plus schedule and payment fields. onRequest5013 sends a rent order number with a
 * cancellation reason. All three check the view, show a loading message and subscribe to the
 * matching model call, hiding loading on success or failure before passing the response or error
 * to the view.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.RentCarSubmitOrder2View

class RentCarSubmitOrder2Presenter : BasePresenter<RentCarSubmitOrder2View>() {
    /**
     * Every value is a String, including dates, times, amounts and identifiers, and each is
     * forwarded unchecked and unconverted. Because all seventeen share one type, swapping two
     * arguments at a call site still compiles.
     */
    fun onRequest5011(orderType:String,linkMan:String,consumerPhone:String,departCityNo:String,departAddress:String,arriveCityNo:String,arriveAddress:String,
                      useVehicleStartDate:String,useVehicleStartTime:String,useVehicleEndDate:String,useVehicleEndTime:String,
                      viaPort:String,dailyVehicleVolume:String,vehicleCategoryId:String,orderAmount:String,currency:String,remark:String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // This list must match getResponse5011's parameter order. The compiler cannot catch a
        // mismatch between these same-typed positional strings.
        val disposable = mModel.getResponse5011(orderType,linkMan,consumerPhone,departCityNo,departAddress,arriveCityNo,arriveAddress,
                                                useVehicleStartDate,useVehicleStartTime,useVehicleEndDate,useVehicleEndTime,
                                                viaPort,dailyVehicleVolume,vehicleCategoryId,orderAmount,currency,remark)
            .subscribe(
                { t ->
                    mRootView?.apply {
                        dismissLoading()
                        // Loading is hidden first, so the indicator is gone by the time the view's
                        // handler runs.
                        onResponse5011(t)
                    }
                },
                { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        // Arguments are evaluated left to right, so the error code read here is
                        // the one present after handleException has handled this throwable.
                        onRequestError(
                            ExceptionHandle.handleException(throwable),
                            ExceptionHandle.errorCode
                        )
                    }
                }
            )
        addSubscription(disposable)
    }

    /**
     * Compared with onRequest5011, this takes rentOrderNo in place of orderType and adds
     * scheduBusInfo and payType before remark, for nineteen strings in all.
     */
    fun onRequest5012(rentOrderNo:String,linkMan:String,consumerPhone:String,departCityNo:String,departAddress:String,arriveCityNo:String,arriveAddress:String,
                      useVehicleStartDate:String,useVehicleStartTime:String,useVehicleEndDate:String,useVehicleEndTime:String,
                      viaPort:String,dailyVehicleVolume:String,vehicleCategoryId:String,orderAmount:String,currency:String,scheduBusInfo:String,payType:String,remark:String){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        // The order here must track getResponse5012's signature exactly, including scheduBusInfo
        // and payType sitting between currency and remark.
        val disposable = mModel.getResponse5012(rentOrderNo,linkMan,consumerPhone,departCityNo,departAddress,arriveCityNo,arriveAddress,
            useVehicleStartDate,useVehicleStartTime,useVehicleEndDate,useVehicleEndTime,
            viaPort,dailyVehicleVolume,vehicleCategoryId,orderAmount,
            currency,scheduBusInfo,payType,remark)
            .subscribe(
                { t ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse5012(t)
                    }
                },
                { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(
                            ExceptionHandle.handleException(throwable),
                            ExceptionHandle.errorCode
                        )
                    }
                }
            )
        addSubscription(disposable)
    }

    /**
     * Follows the same flow as the 5013 call in RentCarSearchOrder2Presenter. An omitted reason
     * reaches the model as an empty string.
     */
    fun onRequest5013(rentOrderNo:String,reasonsForCancellation:String = ""){
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))
        val disposable = mModel.getResponse5013(rentOrderNo,reasonsForCancellation)
            .subscribe(
                { t ->
                    mRootView?.apply {
                        dismissLoading()
                        onResponse5013(t)
                    }
                },
                { throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(
                            ExceptionHandle.handleException(throwable),
                            ExceptionHandle.errorCode
                        )
                    }
                }
            )
        // Registers the subscription with the base presenter, as the other two requests in this
        // class do.
        addSubscription(disposable)
    }
}
