/*
 * Pairs a settlement currency with a total estimated fare, both as strings, on the serializable
 * Bean base.
 */
package com.melmerio.busticketsale.bean;

public class RentOrderBudgetStatisticInfo extends Bean {

    /**
     * The capitalised field names differ from the lower-case setter parameters, so the setters
     * assign without this.
     */
    private String Currency; //结算币种

    private String BudgetPrice; //预计车费合计

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getBudgetPrice() {
        return BudgetPrice;
    }

    public void setBudgetPrice(String budgetPrice) {
        BudgetPrice = budgetPrice;
    }
}
