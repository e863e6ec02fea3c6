/*
 * Holds two statistics as unparsed strings and the sales lines as a list of SaleRecord objects.
 */
package com.melmerio.busticketsale.bean.res.res2040;

import com.melmerio.busticketsale.bean.Bean;
import java.util.ArrayList;

public class RSP2040 extends Bean {

    /**
     * This is the text of a JSON array shaped like PayTypeStatics entries, and so is
     * SaleTypeStatistics for SaleTypeStatics; nothing here parses either one.
     */
    private String PayTypeStatistics;
    private String SaleTypeStatistics;
    /**
     * Starts empty rather than null, so iterating works when no records arrive, unless the setter
     * is handed null.
     */
    private ArrayList<SaleRecord> SaleRecord = new ArrayList<>();

    public String getPayTypeStatistics() {
        return PayTypeStatistics;
    }

    public void setPayTypeStatistics(String PayTypeStatistics) {
        this.PayTypeStatistics = PayTypeStatistics;
    }

    public String getSaleTypeStatistics() {
        return SaleTypeStatistics;
    }

    public void setSaleTypeStatistics(String SaleTypeStatistics) {
        this.SaleTypeStatistics = SaleTypeStatistics;
    }

    public ArrayList<SaleRecord> getSaleRecord() {
        return SaleRecord;
    }

    public void setSaleRecord(ArrayList<SaleRecord> SaleRecord) {
        this.SaleRecord = SaleRecord;
    }

}
