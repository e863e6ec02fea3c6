/*
 * Pairs a filter number string with a checked flag that defaults to false; the two-argument
 * constructor sets both at once.
 */
package com.melmerio.busticketsale.bean;

public class FilterBusInfo {

    private String filterNo;

    private boolean isChecked = false;

    public FilterBusInfo() {

    }

    public FilterBusInfo(String filterNo, boolean isChecked) {
        this.filterNo = filterNo;
        this.isChecked = isChecked;
    }

    public String getFilterNo() {
        return filterNo;
    }

    public void setFilterNo(String filterNo) {
        this.filterNo = filterNo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter is named checked, so it writes isChecked without needing this.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
