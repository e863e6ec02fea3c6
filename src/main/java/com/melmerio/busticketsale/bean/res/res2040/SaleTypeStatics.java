package com.melmerio.busticketsale.bean.res.res2040;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

/**
 * One entry of the 2040 SaleTypeStatistics JSON: a sale item with its order and ticket counts and
 * the amounts per currency and pay type,
 * [{"sItem", "oNum", "tNum", "payDetail": [{"currency", "payDetail": [{"payTp", "amount"}]}]}].
 */
public class SaleTypeStatics extends Bean {

    private String sItem;
    private String oNum;
    private String tNum;
    private ArrayList<PayDetails> payDetail = new ArrayList<>();

    public String getsItem() {
        return sItem;
    }

    public void setsItem(String sItem) {
        this.sItem = sItem;
    }

    public String getoNum() {
        return oNum;
    }

    public void setoNum(String oNum) {
        this.oNum = oNum;
    }

    public String gettNum() {
        return tNum;
    }

    public void settNum(String tNum) {
        this.tNum = tNum;
    }

    public ArrayList<PayDetails> getPayDetail() {
        return payDetail;
    }

    public void setPayDetail(ArrayList<PayDetails> payDetail) {
        this.payDetail = payDetail;
    }

    /** The amounts of one currency, per pay type. */
    public static class PayDetails extends Bean {
        private String currency;
        private ArrayList<PayTypeStatics.PayDetail> payDetail = new ArrayList<>();

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public ArrayList<PayTypeStatics.PayDetail> getPayDetail() {
            return payDetail;
        }

        public void setPayDetail(ArrayList<PayTypeStatics.PayDetail> payDetail) {
            this.payDetail = payDetail;
        }
    }
}
