package com.melmerio.busticketsale.bean.res.res2025;

import com.melmerio.busticketsale.bean.Bean;

/**
 * Seat map of one leg: SeatStatusStr has one character per seat ('0' free, '1' taken).
 */
public class BusSeatInfo extends Bean {

    private String BusNo;
    private String SeatStatusStr;

    public String getBusNo() {
        return BusNo;
    }

    public void setBusNo(String BusNo) {
        this.BusNo = BusNo;
    }

    public String getSeatStatusStr() {
        return SeatStatusStr;
    }

    public void setSeatStatusStr(String SeatStatusStr) {
        this.SeatStatusStr = SeatStatusStr;
    }

}
