/*
 * Backs the attachment screen of a rental order with two independent requests. Request 5014
 * fetches data for one rental order number, and request 5012 submits the order details together
 * with a payment type. Both follow the same steps: view check, loading indicator, model call, then
 * either the matching view callback or onRequestError. Both register their subscription with the
 * base presenter.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.RentCarUploadContact

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * description:附件上传
 */
class RentCarUploadPresenter : BasePresenter<RentCarUploadContact>() {
    /**
     * 附件下载
     * @rentOrderNo	租赁订单编号
     */
    fun onRequest5014(rentOrderNo: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))

        // Only the rental order number is sent, and the response is passed unchanged to
        // onResponse5014.
        val disposable1: Disposable = mModel.getResponse5014(rentOrderNo)
            .subscribe(
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onResponse5014(it)
                    }
                },
                Consumer { t: Throwable ->
                    mRootView?.apply {
                        // The indicator is also closed on failure, so it does not stay visible
                        // after the request errors.
                        dismissLoading()
                        onRequestError(
                                ExceptionHandle.handleException(
                                        t
                                ), ExceptionHandle.errorCode
                        )
                    }
                }
            )
        addSubscription(disposable1)
    }

    /**
     * 提交附件
     * @rentOrderNo	租赁订单编号
     * @linkMan
     * 乘客姓名
     * @consumerPhone
     * 乘客电话
     * @departCityNo
     * 出发城市代码
     * @departAddress
     * 出发地详细地址信息
     * @arriveCityNo
     * 到达城市代码
     * @arriveAddress
     * 到达地详细地址信息
     * @useVehicleStartDate
     * 用车起始日期
     * @useVehicleStartTime
     * 用车开始时间
     * @useVehicleEndDate
     * 用车结束日期
     * @useVehicleEndTime
     * 用车结束时间
     * @viaPort
     * 经由口岸
     * @dailyVehicleVolume
     * 每日用车数量
     * @vehicleCategoryId
     * 车型id
     * @orderAmount
     * 订单总额
     * @currency
     * 币种货币
     * @scheduBusInfo
     * 日程详情
     * @payType
     * 支付类型
     * @remark
     * 备注
     */
    fun onRequest5012(rentOrderNo: String, linkMan: String, consumerPhone: String, departCityNo: String, departAddress: String, arriveCityNo: String, arriveAddress: String, useVehicleStartDate: String, useVehicleStartTime: String, useVehicleEndDate: String, useVehicleEndTime: String, viaPort: String, dailyVehicleVolume: String, vehicleCategoryId: String, orderAmount: String, currency: String, scheduBusInfo: String, payType: String, remark: String) {
        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))

        // Unlike the submit presenter, this request carries no order type or ID number and adds
        // payType. The nineteen Strings are passed by position, so their order must match
        // getResponse5012 exactly.
        val disposable1: Disposable = mModel.getResponse5012(rentOrderNo, linkMan, consumerPhone, departCityNo, departAddress, arriveCityNo, arriveAddress, useVehicleStartDate, useVehicleStartTime, useVehicleEndDate, useVehicleEndTime, viaPort, dailyVehicleVolume, vehicleCategoryId, orderAmount, currency, scheduBusInfo, payType, remark).subscribe(
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onResponse5012(it)
                    }
                },
                Consumer { t: Throwable ->
                    mRootView?.apply {
                        // As in the other handlers, errorCode is read after handleException(t)
                        // because arguments are evaluated left to right.
                        dismissLoading()
                        onRequestError(
                                ExceptionHandle.handleException(
                                        t
                                ), ExceptionHandle.errorCode
                        )
                    }
                }
        )
        addSubscription(disposable1)
    }

}
