/*
 * Drives the rental-car order screen. Each public method checks the view, shows a loading
 * indicator, asks the model for one numbered request, and hands the single result or a mapped
 * error back to the view. Order submission goes to 5001, and cancellation goes to 5003. Payment
 * and order modification are two overloads of onRequest5002, and both report through
 * onResponse5002. The view and model come from BasePresenter, and every subscription is handed to
 * its addSubscription.
 */
package com.melmerio.busticketsale.mvp.presenter

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BasePresenter
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.mvp.contract.RentCarSubmitOrderView

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * description:客车租赁下单
 */
class RentCarSubmitOrderPresenter : BasePresenter<RentCarSubmitOrderView>() {
    /**
     * 客车租赁下单
     * @orderType
     * 订单类型
     * @consumerID
     * 身份证号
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
     *  @scheduleDetails 日程详情
     * @scheduleInfo
     * 行程安排
     * @remark
     * 备注
     */
    fun onRequest5001(orderType: String, consumerID: String, linkMan: String, consumerPhone: String, departCityNo: String, departAddress: String, arriveCityNo: String, arriveAddress: String, useVehicleStartDate: String, useVehicleStartTime: String, useVehicleEndDate: String, useVehicleEndTime: String, viaPort: String, dailyVehicleVolume: String, vehicleCategoryId: String, orderAmount: String, currency: String, scheduleDetails: String, scheduleInfo: String, remark: String) {

        // The view check runs first. The callbacks below still use mRootView?. because the view
        // may be detached by the time the reply arrives, and in that case the result is simply not
        // delivered.
        checkViewAttached()
        // The loading text is read from the application context, not from the view. Every path
        // below closes the indicator again with dismissLoading.
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))

        // All twenty arguments are Strings passed by position in the order received, so the
        // compiler cannot catch two swapped fields; keep this list aligned with the parameter
        // order of getResponse5001.
        val disposable1: Disposable = mModel.getResponse5001(orderType, consumerID, linkMan, consumerPhone, departCityNo, departAddress, arriveCityNo, arriveAddress, useVehicleStartDate, useVehicleStartTime, useVehicleEndDate, useVehicleEndTime, viaPort, dailyVehicleVolume, vehicleCategoryId, orderAmount, currency, scheduleDetails, scheduleInfo, remark).subscribe(
            Consumer {
                // On success, the indicator is closed before the view handles the response.
                mRootView?.apply {
                    dismissLoading()
                    onResponse5001(it)
                }
            },
            Consumer { t: Throwable ->
                mRootView?.apply {
                    // On failure, ExceptionHandle maps the throwable for the view. Kotlin
                    // evaluates arguments left to right, so errorCode is read only after
                    // handleException(t) has run for this error.
                    dismissLoading()
                    onRequestError(
                        ExceptionHandle.handleException(
                            t
                        ), ExceptionHandle.errorCode
                    )
                }
            }
        )
        // Registers the request with the base presenter so it is managed together with the
        // presenter's other subscriptions; without this line the request would not be tracked
        // there.
        addSubscription(disposable1)
    }

    /**
     * 客车租赁支付
     * @rentOrderNo 租赁订单编号
     * @payType
     * 支付方式
     * @extOrderNo
     * app需要支付的订单号
     *  */
    fun onRequest5002(rentOrderNo: String, payType: String, extOrderNo: String = "") {

        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))

        // This is the payment call, and when extOrderNo is omitted its default value is sent. The
        // other overload needs 21 arguments, so a call with two or three arguments always resolves
        // here.
        val disposable1: Disposable = mModel.getResponse5002(rentOrderNo, payType, extOrderNo)
            .subscribe(
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onResponse5002(it)
                    }
                },
                Consumer { t: Throwable ->
                    mRootView?.apply {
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
     * 客车租赁修改接口
     * @rentOrderNo 租赁订单编号
     * @orderType
     * 订单类型
     * @consumerID
     * 身份证号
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
     * @scheduleDetails 日程详情
     * @scheduleInfo
     * 行程安排
     * @remark
     * 备注
     */
    fun onRequest5002(
        rentOrderNo: String, orderType: String, consumerID: String, linkMan: String, consumerPhone: String, departCityNo: String, departAddress: String, arriveCityNo: String,
        arriveAddress: String, useVehicleStartDate: String, useVehicleStartTime: String, useVehicleEndDate: String, useVehicleEndTime: String, viaPort: String, dailyVehicleVolume: String,
        vehicleCategoryId: String, orderAmount: String, currency: String,scheduleDetails: String, scheduleInfo: String, remark: String
    ) {

        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))

        // This is the modify call. It sends the same fields as 5001, with rentOrderNo first to
        // name the existing order, all passed by position to the model's matching getResponse5002
        // overload.
        val disposable1: Disposable = mModel.getResponse5002(rentOrderNo,orderType, consumerID, linkMan, consumerPhone, departCityNo, departAddress, arriveCityNo, arriveAddress, useVehicleStartDate, useVehicleStartTime, useVehicleEndDate, useVehicleEndTime, viaPort, dailyVehicleVolume, vehicleCategoryId, orderAmount, currency, scheduleDetails, scheduleInfo, remark).subscribe(
            Consumer {
                mRootView?.apply {
                    dismissLoading()
                    onResponse5002(it)
                }
            },
            Consumer { t: Throwable ->
                mRootView?.apply {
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
     * 客车租赁退票
     * @rentOrderNo 租赁订单编号
     * @reasonsForCancellation 退款原因
     * */
    fun onRequest5003(rentOrderNo: String, reasonsForCancellation: String = "") {

        checkViewAttached()
        mRootView?.showLoading(BaseApplication.context.getString(R.string.loading))

        // The disposable is not kept in a local variable; let passes it straight to
        // addSubscription, which has the same effect as disposable1 in the other methods. If
        // reasonsForCancellation is omitted, its default value is sent.
        mModel.getResponse5003(rentOrderNo, reasonsForCancellation)
            .subscribe(
                Consumer {
                    mRootView?.apply {
                        dismissLoading()
                        onResponse5003(it)
                    }
                },
                Consumer { t: Throwable ->
                    mRootView?.apply {
                        dismissLoading()
                        onRequestError(
                            ExceptionHandle.handleException(
                                t
                            ), ExceptionHandle.errorCode
                        )
                    }
                }
            ).let { addSubscription(it) }
    }

}
