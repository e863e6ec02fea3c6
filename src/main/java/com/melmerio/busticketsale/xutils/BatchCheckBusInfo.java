package com.melmerio.busticketsale.xutils;

/**
 * 批量检票的车次（线路树的子项）
 * One bus of a city pair in the batch-check tree: BatchCheckTicketInfoManager.queryBusNos fills
 * busNo and ticketNum, and parentId ("startCityCode-arriveCityCode") ties it to its
 * BatchCheckCityCodeInfo. checked is the tick the user sets in the tree.
 */
public class BatchCheckBusInfo {
    private String busNo;
    private int ticketNum;
    private String parentId;
    private boolean checked;

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
