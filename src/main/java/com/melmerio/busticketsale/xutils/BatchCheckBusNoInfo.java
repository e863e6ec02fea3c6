/*
 * Maps one batch-check record to a row of the SQLite table batchCheckBusNoInfo through xUtils
 * annotations. Each row holds a batch number, the bus number checked under it, a check date, a
 * data source code and a ticket count. BatchCheckBusNoInfoManager saves, looks up and deletes
 * these rows. Its cleanup deletes any row whose checkDate differs from today's date written as
 * yyyyMMdd, so checkDate must be set in that format for a row to survive.
 */
package com.melmerio.busticketsale.xutils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 批量检票
 * 业务：直接扫描二维码，由手机生成一个批次号，和检票车次
 */
@Table(name = "batchCheckBusNoInfo")
public class BatchCheckBusNoInfo implements Serializable {

    /**
     * BatchCheckBusNoInfoManager reads the columns batchNo, checkBusNo, checkDate and dataFrom by
     * name from table batchCheckBusNoInfo, so renaming a column breaks that query.
     */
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
     * 检票日期（大巴）
     */
    @Column(name = "checkDate")
    private String checkDate;
    /**
     * Set only through setDataFrom, since the three-argument constructor leaves it null.
     * queryCheckBusNoInfoList binds an empty string in place of a null filter, so a row saved with
     * a null dataFrom is never returned by that query.
     */
    @Column(name = "dataFrom")
    private String dataFrom;//数据来源（1：车票扫描检票（正常检票），2：扣岸检票（扣岸检票界面的批量检票），3：过桥检票（过桥检票界面的批量检票），4：批量检票（专用批量检票界面））
    /**
     * Stored when the object is saved, but queryCheckBusNoInfoList does not read this column, so
     * objects built by that query keep 0 here.
     */
    @Column(name = "ticketNum")
    private int ticketNum;//实检票张数（有可能是：所有车票中所有车票，有可能是，混入其他车票）
    /**
     * The manager's list query calls this constructor once for each cursor row. It also lets the
     * ORM create instances when it reads rows.
     */
    public BatchCheckBusNoInfo(){

    }
    /**
     * Fills only the three identifying fields. dataFrom stays null and ticketNum stays 0 until
     * their setters are called.
     */
    public BatchCheckBusNoInfo(String batchNo, String checkBusNo, String checkDate) {
        this.batchNo = batchNo;
        this.checkBusNo = checkBusNo;
        this.checkDate = checkDate;
    }

    /**
     * Returns 0 on a new object until saveCheckBusNoInfo calls saveBindingId, which writes the
     * generated key back into this field.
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

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getCheckBusNo() {
        return checkBusNo;
    }

    public void setCheckBusNo(String checkBusNo) {
        this.checkBusNo = checkBusNo;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }
}
