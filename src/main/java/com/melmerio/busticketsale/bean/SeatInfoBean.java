/*
 * Describes seats on up to two buses: each bus has its number and its own list of seat entries,
 * and each entry is a seat number with a status string.
 */
package com.melmerio.busticketsale.bean;

import java.util.ArrayList;

public class SeatInfoBean {
    private String firstBusNo;                //1号车车辆编号
    private String secondBusNo;               //2号车车辆编号
    /**
     * Both lists start empty rather than null, so a fresh bean can be iterated at once. The
     * getters return the live lists, so adding to a returned list changes this bean.
     */
    private ArrayList<SeatDataBean> firstSeatInfos = new ArrayList<>();   //1号车座位信息
    private ArrayList<SeatDataBean> secondSeatInfos = new ArrayList<>();  //2号车座位信息

    public String getFirstBusNo() {
        return firstBusNo;
    }

    public void setFirstBusNo(String firstBusNo) {
        this.firstBusNo = firstBusNo;
    }

    public String getSecondBusNo() {
        return secondBusNo;
    }

    public void setSecondBusNo(String secondBusNo) {
        this.secondBusNo = secondBusNo;
    }

    public ArrayList<SeatDataBean> getFirstSeatInfos() {
        return firstSeatInfos;
    }

    /**
     * The setter replaces the list reference, so passing null makes later getter calls return
     * null, which callers must then check.
     */
    public void setFirstSeatInfos(ArrayList<SeatDataBean> firstSeatInfos) {
        this.firstSeatInfos = firstSeatInfos;
    }

    public ArrayList<SeatDataBean> getSecondSeatInfos() {
        return secondSeatInfos;
    }

    public void setSecondSeatInfos(ArrayList<SeatDataBean> secondSeatInfos) {
        this.secondSeatInfos = secondSeatInfos;
    }

    public static class SeatDataBean {
        private String seatNo;
        private String status;

        public String getSeatNo() {
            return seatNo;
        }

        public void setSeatNo(String seatNo) {
            this.seatNo = seatNo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
