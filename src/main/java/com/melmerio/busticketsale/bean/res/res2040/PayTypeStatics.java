package com.melmerio.busticketsale.bean.res.res2040;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

/**
 * One entry of the 2040 PayTypeStatistics JSON: the amounts taken per pay type in one currency,
 * [{"currency", "payDetail": [{"payTp", "amount"}]}].
 */
public class PayTypeStatics extends Bean {

    private String currency;
    private ArrayList<PayDetail> payDetail = new ArrayList<>();

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public ArrayList<PayDetail> getPayDetail() {
        return payDetail;
    }

    public void setPayDetail(ArrayList<PayDetail> payDetail) {
        this.payDetail = payDetail;
    }

    /** The amount taken with one pay type. */
    public static class PayDetail extends Bean {
        private String payTp;
        private String amount;

        public String getPayTp() {
            return payTp;
        }

        public void setPayTp(String payTp) {
            this.payTp = payTp;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
