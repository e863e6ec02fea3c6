/*
 * Sets out the single-ticket sale contract between a screen and its presenter. It holds nine
 * presenter requests: lock, sell, cancel, add ticket, seat status, seat change, group coupon,
 * operation log and real-ticket check. Each request has a view callback with the same name or the
 * same number, and that callback takes the matching numbered Root. singleBuyTicket and
 * cancelTicket are keyed by orderNo, which is not among lockTicket's inputs. The order number
 * therefore has to reach the presenter from somewhere outside these signatures.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2024.Root

interface SingleTicketSubmitContact {
    /**
     * singleBuyTicket and cancelTicket receive, besides their Root, the same orderNo and
     * isFinishActivity that the presenter methods of those names accept. This lets the view act on
     * them without storing them. addTicket uses the res2024 Root imported at the top, and the rest
     * are fully qualified because every type is named Root.
     */
    interface View:BaseView{
        /**
         * 锁票
         */
        fun lockTicket(lockTicket2005: com.melmerio.busticketsale.bean.res.res2005.Root)
        /**
         * 单票售票接口
         */
        fun singleBuyTicket(orderNo:String,singleBuyTicket2006: com.melmerio.busticketsale.bean.res.res2006.Root)

        /**
         * 取消出票
         */
        fun cancelTicket(cancelTicket2011: com.melmerio.busticketsale.bean.res.res2011.Root, isFinishActivity:Boolean)
        /*
        * 2024 加票
        * */
        fun  addTicket(root2024:Root)
        /**
         * 车票操作日志
         */
        fun onResponse4006(root4006: com.melmerio.busticketsale.bean.res.res4006.Root)

        /**
         * 2043	集团优惠券
         */
        fun  groupCoupon(root2043: com.melmerio.busticketsale.bean.res.res2043.Root)

        /**
         * 2026	车票改签
         */
        fun  changeSeat(root2026: com.melmerio.busticketsale.bean.res.res2026.Root)

        /**
         * 2025	查询座位划分状态
         */
        fun searchSeatStatus(root2025: com.melmerio.busticketsale.bean.res.res2025.Root)

        //判断是否是真实票
        fun onResponse4016(root4016: com.melmerio.busticketsale.bean.res.res4016.Root)

    }
    /**
     * lockTicket takes fifteen Strings, including the ticket count, the amount and the passenger
     * papers as one JSON String. addTicket takes a subset without coupon, amount, orgNo, papers or
     * carrier code, and names two fields differently (ticketNumStr and arrivalCityNo). With this
     * many String parameters, a swapped argument still compiles, so callers must keep the declared
     * order.
     */
    interface Presenter{
        /**
         * 判断是否是真实票
         */
        fun onRequest4016(memNo:String, telephoneNo:String, wechatNo:String, cerNo:String, operationType:String)


        /**
         * 车票操作日志
         */
        fun onRequest4006(userAccount:String, onStation:String, offStation:String, ticketType:String, fstCheckDate:String, secCheckDate:String, couponNo:String)

        /**
         * 2043	集团优惠券
         */
        fun  groupCoupon(departureDate:String,onStationCode:String,offStationCode:String)

        /**
         * 锁票接口
         * busNo：班次号
         * ticketNum：票数
         * onStationNo 上车站名
         * offStationNo 下车站名
         * useCarrierCode 使用车辆所属承运商代码
         * */
        fun  lockTicket(busNo:String,ticketNum:String,onStationNo:String,
                        offStationNo:String,departureDate:String,currency: String,
                        referentialAmount:String,orgNo:String,
                        departureCityNo:String,arriveCityNo:String,
                        userNickName:String,userTelNo:String,couponNo:String,
                        passengerPaperJson:String,useCarrierCode:String)

        /**
         * 单票售票接口(提交订单)
         */
        fun  singleBuyTicket(orderNo:String, payType:String, voucherNo:String, sellWay:String,
                             currencyCode:String, extPayRefNo:String, extPayOrderNo:String,
                             extPayDateTime:String, extTranDesc:String)

        /**
         * 取消出票
         */
        fun cancelTicket(orderNo: String,isFinishActivity:Boolean)
        /**
         * 加票
         * */
        fun  addTicket(busNo:String,ticketNumStr:String,onStationNo:String,
                       offStationNo:String,departureDate:String,currency: String,
                       departureCityNo:String,arrivalCityNo:String,
                       userNickName:String,userTelNo:String)

        /**
         * 2025	查询座位划分状态
         */
        fun  searchSeatStatus(departureCityNo:String,arrivalCityNo:String,busNo:String,departureDate:String,orgNo: String)


        /**
         * 2026	车票改签接口
         * departDate 发车日期
         * ticketSeatJson 车票座位JSON
         */
        fun  changeSeat(departDate:String,ticketSeatJson:String)
    }
}
