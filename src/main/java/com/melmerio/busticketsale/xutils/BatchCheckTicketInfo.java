/*
 * Maps one ticket scanned during a batch check to a row of the SQLite table batchCheckTicketInfo
 * through xUtils annotations. Each row carries the ticket's identity (ticket, voucher and seat
 * numbers, ticket kind), the batch and bus number it was checked under, flags for checking, upload
 * and special status, the source code of the check, the bridge-check time, and start and arrival
 * city codes and names. The constructors fill the ticket and flag fields, while batchNo,
 * checkBusNo and the four city fields are set only through setters. The columns match
 * CheckTicketInfo except for the four city fields, which only this class has.
 */
package com.melmerio.busticketsale.xutils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 批量检票
 * 业务：直接扫描二维码，由手机生成一个批次号，和检票车次
 */
@Table(name = "batchCheckTicketInfo")
public class BatchCheckTicketInfo implements Serializable {

    // db默认使用id作为主键 也可以使用@Id @Column注解
    @Column(name = "id", isId = true, property = "NOT NULL", autoGen = true)
    private int id;
    /**
     * 批次号
     */
    @Column(name = "batchNo")
    private String batchNo;
    /**
     * 检票车次号
     */
    @Column(name = "checkBusNo")
    private String checkBusNo;
    /**
     * 大巴票标志：持单人的标识（这里是01），（从的标识：02,持套票从的标识：03,这三种不允许跨线检票；如果在扣岸检票，则不用管，直接验证）
     */
    @Column(name = "directFlag")
    private String directFlag;
    /**
     * 座位号，大巴车的允许跨车次补票，这个就行
     */
    @Column(name = "seatNo")
    private String seatNo;
    /**
     * 票种
     */
    @Column(name = "ticketKind")
    private String ticketKind;
    /**
     * 底单号
     */
    @Column(name = "voucherNo")
    private String voucherNo;
    /**
     * 改签设置/跨级检票标志
     */
    @Column(name = "changeRemark")
    private String changeRemark;
    /**
     * 核验方式（二维码：08；刷卡：01）
     */
    @Column(name = "verifyType")
    private String verifyType;
    /**
     * 大写的车次号（不确定，暂且加上）
     */
    @Column(name = "busNo")
    private String busNo;
    /**
     * 票号
     */
    @Column(name = "ticketNo")
    private String ticketNo;
    /**
     * isChecked:是否已核验
     */
    @Column(name = "isChecked")
    private String isChecked;
    /**
     * isSended:是否已上传
     */
    @Column(name = "isSended")
    private String isSended;
    /**
     * specialTicket:是否特殊车票
     */
    @Column(name = "isSpecialTicekt")
    private String isSpecialTicekt;
    /**
     * specialTicketIsSend:特殊车票是否已经发送
     */
    @Column(name = "specialTicketIsSend")
    private String specialTicketIsSend;
    /**
     * dataFrom:数据来源（1：车票扫描检票（正常检票），2：扣岸检票（扣岸检票界面的批量检票），3：过桥检票（过桥检票界面的批量检票），4：批量检票（专用批量检票界面））
     */
    public static final String dataFrom_checkTicket = "1";
    public static final String dataFrom_kouAn_checkTicket = "2";
    public static final String dataFrom_bridge_checkTicket = "3";
    public static final String dataFrom_batch_checkTicket = "4";
    /**
     * Stored as text and compared as text, so "4" and 4 are not treated alike in a query. The
     * 12-argument constructor leaves it null.
     */
    @Column(name = "dataFrom")
    private String dataFrom;
    /**
     * dateTime:过桥检票时真实发生的时间
     */
    @Column(name = "dateTime")
    private String dateTime;

    /**
     * 开始城市和到达城市
     */
    @Column(name = "startCityCode")
    private String startCityCode;
    /**
     * Names are stored separately from the codes, and nothing in this class derives one from the
     * other, so each pair holds whatever the setters were given.
     */
    @Column(name = "startCityName")
    private String startCityName;
    @Column(name = "arriveCityCode")
    private String arriveCityCode;
    @Column(name = "arriveCityName")
    private String arriveCityName;
    /**
     * The ORM uses this constructor to build an instance for each row it reads. Every field starts
     * null and id starts at 0.
     */
    public BatchCheckTicketInfo(){

    }

    /**
     * Fills the ticket fields and the four state flags. dataFrom, dateTime, batchNo, checkBusNo
     * and the city fields stay null.
     */
    public BatchCheckTicketInfo(String busNo, String ticketNo, String directFlag, String seatNo, String ticketKind, String voucherNo, String changeRemark, String verifyType, String isChecked, String isSended, String isSpecialTicekt, String specialTicketIsSend) {
        this.busNo = busNo;
        this.ticketNo = ticketNo;
        this.directFlag = directFlag;
        this.seatNo = seatNo;
        this.ticketKind = ticketKind;
        this.voucherNo = voucherNo;
        this.changeRemark = changeRemark;
        this.verifyType = verifyType;

        this.isChecked = isChecked;
        this.isSended = isSended;
        this.isSpecialTicekt = isSpecialTicekt;
        this.specialTicketIsSend = specialTicketIsSend;
    }

    /**
     * Takes the same leading twelve arguments in the same order as the shorter constructor and
     * adds dataFrom and dateTime, so a caller can switch constructors by appending two values.
     */
    public BatchCheckTicketInfo(String busNo, String ticketNo, String directFlag, String seatNo, String ticketKind, String voucherNo, String changeRemark, String verifyType, String isChecked, String isSended, String isSpecialTicekt, String specialTicketIsSend, String dataFrom, String dateTime) {
        this.busNo = busNo;
        this.ticketNo = ticketNo;
        this.directFlag = directFlag;
        this.seatNo = seatNo;
        this.ticketKind = ticketKind;
        this.voucherNo = voucherNo;
        this.changeRemark = changeRemark;
        this.verifyType = verifyType;
        this.isChecked = isChecked;
        this.isSended = isSended;
        this.isSpecialTicekt = isSpecialTicekt;
        this.specialTicketIsSend = specialTicketIsSend;

        // Both values are stored exactly as given. The class checks neither the source code nor
        // the time format.
        this.dataFrom = dataFrom;
        this.dateTime = dateTime;
    }

    /**
     * Returns 0 on an object not yet saved, because the autoincrement key is assigned by the
     * database.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBatchNo() {
        return batchNo;
    }

    /**
     * No constructor sets batchNo or checkBusNo, so a ticket is tied to a batch only once these
     * setters are called.
     */
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getCheckBusNo() {
        return checkBusNo;
    }

    public void setCheckBusNo(String checkBusNo) {
        this.checkBusNo = checkBusNo;
    }

    public String getDirectFlag() {
        return directFlag;
    }

    public void setDirectFlag(String directFlag) {
        this.directFlag = directFlag;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getTicketKind() {
        return ticketKind;
    }

    public void setTicketKind(String ticketKind) {
        this.ticketKind = ticketKind;
    }

    /**
     * changeRemark, directFlag and the other flags are opaque strings here, and this class checks
     * none of their values.
     */
    public String getChangeRemark() {
        return changeRemark;
    }

    public void setChangeRemark(String changeRemark) {
        this.changeRemark = changeRemark;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getIsSended() {
        return isSended;
    }

    public void setIsSended(String isSended) {
        this.isSended = isSended;
    }

    /**
     * The accessors and the column keep the spelling isSpecialTicekt, so queries on this column
     * must use that exact name.
     */
    public String getIsSpecialTicekt() {
        return isSpecialTicekt;
    }

    public void setIsSpecialTicekt(String isSpecialTicekt) {
        this.isSpecialTicekt = isSpecialTicekt;
    }

    public String getSpecialTicketIsSend() {
        return specialTicketIsSend;
    }

    public void setSpecialTicketIsSend(String specialTicketIsSend) {
        this.specialTicketIsSend = specialTicketIsSend;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    /**
     * None of the four city fields is set by a constructor, so they stay null until these setters
     * run.
     */
    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public String getArriveCityCode() {
        return arriveCityCode;
    }

    public void setArriveCityCode(String arriveCityCode) {
        this.arriveCityCode = arriveCityCode;
    }

    public String getArriveCityName() {
        return arriveCityName;
    }

    public void setArriveCityName(String arriveCityName) {
        this.arriveCityName = arriveCityName;
    }
}
