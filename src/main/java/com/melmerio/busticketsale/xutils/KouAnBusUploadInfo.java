/*
 * Maps one kouAn departure record to a row of the SQLite table kouAnBusUploadInfo through xUtils
 * annotations. A row holds line ID, bus number, temporary-bus flag, scheduled and actual departure
 * times, plate number, company ID, checked-ticket count, remark and driver. Its columns match
 * HolidayBusUploadInfo field for field. Only the table name differs, so records of this kind are
 * kept apart from those.
 */
package com.melmerio.busticketsale.xutils;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 扣岸发车登记信息
 */
@Table(name = "kouAnBusUploadInfo")
public class KouAnBusUploadInfo implements Serializable {

    /**
     * An autoincrement key that is 0 on an unsaved object and is filled in by the database.
     */
    @Column(name = "id", isId = true, property = "NOT NULL", autoGen = true)
    private int id;

    /** 线路ID */
    @Column(name = "lineId")
    private String lineId;

    /** 车次 */
    @Column(name = "busNo")
    private String busNo;

    /** 是否是临时车.Y：是。N：不是。 */
    @Column(name = "isOverTimeCar")
    private String isOverTimeCar;
    /**
     * 发车时间
     */
    @Column(name = "departDate")
    private String departDate;
    /**
     * 实际发车时间
     */
    @Column(name = "realStartTime")
    private String realStartTime;
    /**
     * 车牌号
     */
    @Column(name = "plateNum")
    private String plateNum;
    /**
     * 公司ID
     */
    @Column(name = "companyId")
    private String companyId;
    /**
     * 实际发车检票数量
     */
    @Column(name = "realNum")
    private String realNum;
    /**
     * 备注
     */
    @Column(name = "remark")
    private String remark;
    /**
     * 驾驶员
     */
    @Column(name = "driverName")
    private String driverName;

    /**
     * Used by the ORM to create instances for rows it reads. All text fields start null.
     */
    public KouAnBusUploadInfo(){

    }

    /**
     * @param lineId                     线路ID
     * @param busNo                      车次
     * @param isOverTimeCar              是否是临时车.Y：是。N：不是。
     * @param realStartTime              实际发车时间
     * @param plateNum                   车牌号
     * @param companyId                  公司ID
     * @param realNum                    实际发车检票数量
     */
    public KouAnBusUploadInfo(String lineId, String busNo, String isOverTimeCar, String realStartTime, String plateNum, String companyId, String realNum) {
        // The seven-argument constructor does not set departDate, remark or driverName, so those
        // fields stay null unless their setters are called.
        this.lineId = lineId;
        this.busNo = busNo;
        this.isOverTimeCar = isOverTimeCar;
        this.realStartTime = realStartTime;
        this.plateNum = plateNum;
        this.companyId = companyId;
        this.realNum = realNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    /**
     * Any string is stored, and no check here restricts it to the two documented letters.
     */
    public String getIsOverTimeCar() {
        return isOverTimeCar;
    }

    public void setIsOverTimeCar(String isOverTimeCar) {
        this.isOverTimeCar = isOverTimeCar;
    }

    public String getDepartDate() {
        return departDate;
    }

    /**
     * departDate and realStartTime are free-form strings, and this class imposes no format on
     * them.
     */
    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getRealStartTime() {
        return realStartTime;
    }

    public void setRealStartTime(String realStartTime) {
        this.realStartTime = realStartTime;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getRealNum() {
        return realNum;
    }

    /**
     * The count is kept as text, so it is neither validated nor range-checked here. Arithmetic on
     * it needs parsing first.
     */
    public void setRealNum(String realNum) {
        this.realNum = realNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDriverName() {
        return driverName;
    }

    /**
     * No constructor fills the driver, so this setter is the only way to set it.
     */
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
}
