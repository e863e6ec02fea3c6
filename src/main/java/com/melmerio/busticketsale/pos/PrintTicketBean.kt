/*
 * Carries the text for a printed bus ticket or refund slip as mutable fields: each string field
 * starts empty, and the multi-segment serial list starts as a new empty ArrayList. Callers fill a
 * bean through one of the two bulk constructors, which set different subsets, or field by field
 * through the setters. The two ways can be mixed, because the constructors only assign fields.
 * Java code can reach each field directly through @JvmField or through the explicit get/set pair,
 * and both paths read and write the same storage. No method here checks, formats or derives a
 * value, so a reader gets back exactly the string that was stored.
 */
package com.melmerio.busticketsale.pos

/**
 * Description: 票据打印Pojo
 *
 */
class PrintTicketBean {

    /**
     * 工会名称
     */
    @JvmField  var  union = ""
    /**
     * 票据标题
     */
    @JvmField  var  title = ""
    /**
     * 票据抬头
     */
    @JvmField  var  head = ""
    /**
     * 线路
     */
    @JvmField  var  line = ""
    /**
     * 订单号
     */
    @JvmField  var  orderNo = ""
    /**
     * 车站
     */
    @JvmField  var  portName = ""
    /**
     * 上车点
     */
    @JvmField  var  upSite = ""
    /**
     * 下车点
     */
    @JvmField  var  downSite = ""
    /**
     * 发车日期
     */
    @JvmField  var  date = ""
    /**
     * 票类型
     */
    @JvmField  var  ticketType = ""
    /**
     * 车号
     */
    @JvmField  var  busNo = ""
    /**
     * 座位号
     */
    @JvmField  var  seatNo = ""
    /**
     * 支付类型
     */
    @JvmField  var  payType = ""
    /**
     * 流水号
     */
    @JvmField  var ticketNo = ""
    /**
     * 二维码信息
     */
    @JvmField  var  qRCodeInfo = ""
    /**
     * 乘客姓名
     */
    @JvmField  var  passengerName = ""
    /**
     * 证件号
     */
    @JvmField  var  passengerNo = ""
    /**
     * 发车时间
     */
    @JvmField  var  departureTimeSec = ""
    /**
     * 补退票数量
     */
    @JvmField  var  resignNum = ""
    /**
     * 补退票差额
     */
    @JvmField  var  priceDiff = ""
    /**
     * 手续费
     */
    @JvmField  var  serviceCharge = ""
    /**
     * 登录地址
     */
    @JvmField  var  loginInAddress = ""
    /**
     * 以上以下车票内容仅为订单信息，不作为出发凭证
     */
    @JvmField  var  remark = ""
    /**
     * 底部注意事项
     */
    @JvmField  var  busScheduleRemark = ""
    /**
     * 制票人名称
     */
    @JvmField  var  orgName = ""
    /**
     * 车票票面
     */
    @JvmField  var  shortTicketName = ""
    /**
     * 补退票 - 原车票号
     */
    @JvmField  var  ticketNos = ""
    /**
     * 多段票流水号
     */
    @JvmField var ticketNoList = arrayListOf<String>()

    /**
     * Leaves all 28 fields at their initial values, so every printed value must come from setters
     * or direct field writes.
     */
    constructor()

    /**
     * 退票打印
     */
    constructor(
            union : String, line : String, portName : String, date : String,
            busNo : String, seatNo : String,ticketNo : String, remark : String,
            busScheduleRemark : String, QRCodeInfo : String, orgName : String,
            departureTimeSec : String
    ){
        // Refund-print path. It sets 12 fields and leaves title, head, orderNo, upSite, downSite,
        // ticketType, payType, passengerName and passengerNo empty. The seven fields that neither
        // constructor touches also stay empty. The this. prefix is needed because each parameter
        // shadows the field of the same name.
        this.union = union
        this.line = line
        this.portName = portName
        this.date = date
        this.busNo = busNo
        this.seatNo = seatNo
        this.ticketNo = ticketNo
        this.remark = remark
        this.busScheduleRemark = busScheduleRemark
        // The parameter QRCodeInfo and the field qRCodeInfo differ only in the case of the first
        // letter, and Kotlin treats them as separate names.
        this.qRCodeInfo = QRCodeInfo
        this.orgName = orgName
        // departureTimeSec is the last parameter here and in the ticket constructor, while date
        // comes earlier. Because every parameter is a String, the compiler cannot catch a swapped
        // pair of arguments.
        this.departureTimeSec = departureTimeSec
    }
    /**
     * 车票打印
     */
    constructor(
            union : String, title : String, head : String,
            line : String, orderNo : String, portName : String,
            upSite : String, downSite : String, date : String,
            ticketType : String, busNo : String, seatNo : String,
            payType : String, ticketNo : String, QRCodeInfo : String,
            passengerName : String, passengerNo : String, remark : String,
            busScheduleRemark : String, orgName : String, departureTimeSec : String
    ){
        // Ticket-print path. It sets 21 fields, which are the 12 the refund constructor sets plus
        // the nine passenger, order and route fields that the refund constructor leaves empty.
        // resignNum, priceDiff, serviceCharge, loginInAddress, shortTicketName, ticketNos and
        // ticketNoList still start empty.
        this.union = union
        this.title = title
        this.head = head
        this.line = line
        this.orderNo = orderNo
        this.portName = portName
        this.upSite = upSite
        this.downSite = downSite
        this.date = date
        this.ticketType = ticketType
        this.busNo = busNo
        this.seatNo = seatNo
        // payType is stored as passed. No mapping from a code to display text happens in this
        // class.
        this.payType = payType
        this.ticketNo = ticketNo
        this.qRCodeInfo = QRCodeInfo
        this.passengerName = passengerName
        this.passengerNo = passengerNo
        this.remark = remark
        this.busScheduleRemark = busScheduleRemark
        this.orgName = orgName
        this.departureTimeSec = departureTimeSec
    }

    /**
     * Each get/set pair wraps the same public field. A value written through setUnion is visible
     * as the union field from Java, and a direct field write is visible through getUnion.
     */
    fun getUnion(): String {
        return union
    }

    fun setUnion(union: String) {
        this.union = union
    }

    fun getTitle(): String {
        return title
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun getHead(): String {
        return head
    }

    fun setHead(head: String) {
        this.head = head
    }

    fun getLine(): String {
        return line
    }

    fun setLine(line: String) {
        this.line = line
    }

    fun getOrderNo(): String {
        return orderNo
    }

    fun setOrderNo(orderNo: String) {
        this.orderNo = orderNo
    }

    fun getPortName(): String {
        return portName
    }

    fun setPortName(portName: String) {
        this.portName = portName
    }

    fun getUpSite(): String {
        return upSite
    }

    fun setUpSite(upSite: String) {
        this.upSite = upSite
    }

    fun getDownSite(): String {
        return downSite
    }

    fun setDownSite(downSite: String) {
        this.downSite = downSite
    }

    fun getDate(): String {
        return date
    }

    fun setDate(date: String) {
        this.date = date
    }

    fun getTicketType(): String {
        return ticketType
    }

    fun setTicketType(ticketType: String) {
        this.ticketType = ticketType
    }

    fun getBusNo(): String {
        return busNo
    }

    fun setBusNo(busNo: String) {
        this.busNo = busNo
    }

    fun getSeatNo(): String {
        return seatNo
    }

    fun setSeatNo(seatNo: String) {
        this.seatNo = seatNo
    }

    fun getPayType(): String {
        return payType
    }

    fun setPayType(payType: String) {
        this.payType = payType
    }

    fun getTicketNo(): String {
        return ticketNo
    }

    fun setTicketNo(ticketNo: String) {
        this.ticketNo = ticketNo
    }

    fun getQRCodeInfo(): String {
        return qRCodeInfo
    }

    /**
     * The setter keeps the capitalised parameter name QRCodeInfo, but it stores the value into
     * qRCodeInfo, the same field the constructors fill.
     */
    fun setQRCodeInfo(QRCodeInfo: String) {
        this.qRCodeInfo = QRCodeInfo
    }

    fun getPassengerName(): String {
        return passengerName
    }

    fun setPassengerName(passengerName: String) {
        this.passengerName = passengerName
    }

    fun getPassengerNo(): String {
        return passengerNo
    }

    fun setPassengerNo(passengerNo: String) {
        this.passengerNo = passengerNo
    }

    fun getDepartureTimeSec(): String {
        return departureTimeSec
    }

    fun setDepartureTimeSec(departureTimeSec: String) {
        this.departureTimeSec = departureTimeSec
    }

    /**
     * Neither constructor sets resignNum, priceDiff, serviceCharge or loginInAddress. These
     * setters, or direct field writes, are the only way those fields get a value other than an
     * empty string.
     */
    fun getResignNum(): String {
        return resignNum
    }

    fun setResignNum(resignNum: String) {
        this.resignNum = resignNum
    }

    fun getPriceDiff(): String {
        return priceDiff
    }

    /**
     * priceDiff and serviceCharge are plain strings, so this class does no arithmetic on them. Any
     * sum or sign handling happens wherever the text is produced.
     */
    fun setPriceDiff(priceDiff: String) {
        this.priceDiff = priceDiff
    }

    fun getServiceCharge(): String {
        return serviceCharge
    }

    fun setServiceCharge(serviceCharge: String) {
        this.serviceCharge = serviceCharge
    }

    fun getLoginInAddress(): String {
        return loginInAddress
    }

    fun setLoginInAddress(loginInAddress: String) {
        this.loginInAddress = loginInAddress
    }

    fun getRemark(): String {
        return remark
    }

    fun setRemark(remark: String) {
        this.remark = remark
    }

    fun getBusScheduleRemark(): String {
        return busScheduleRemark
    }

    fun setBusScheduleRemark(busScheduleRemark: String) {
        this.busScheduleRemark = busScheduleRemark
    }

    fun getOrgName(): String {
        return orgName
    }

    fun setOrgName(orgName: String) {
        this.orgName = orgName
    }

    /**
     * shortTicketName is also outside both constructors. A bean built by either constructor prints
     * it as an empty string unless this setter is called.
     */
    fun getShortTicketName(): String {
        return shortTicketName
    }

    fun setShortTicketName(shortTicketName: String) {
        this.shortTicketName = shortTicketName
    }

    fun getTicketNos(): String {
        return ticketNos
    }

    /**
     * The ticketNos string and ticketNoList are independent fields. Setting one never updates the
     * other, so a caller that needs both must set both.
     */
    fun setTicketNos(ticketNos: String) {
        this.ticketNos = ticketNos
    }

    /**
     * Returns the stored list itself, not a copy. Adding to or clearing the returned list changes
     * this bean's ticketNoList.
     */
    fun getTicketNoList(): ArrayList<String> {
        return ticketNoList
    }

    /**
     * Stores the caller's list reference and drops the initial empty list. Later changes the
     * caller makes to that list show up in this bean.
     */
    fun setTicketNoList(ticketNoList: ArrayList<String>) {
        this.ticketNoList = ticketNoList
    }

}
