/*
 * Pairs an SKUId with a tNum value, both plain strings with no checks.
 */
package com.melmerio.busticketsale.bean.json;

public class SaleOtherGoodsInfo {
    private String SKUId;
    private String tNum;

    /**
     * The accessors are named TNum while the field is tNum, so binding by accessor and binding by
     * field see different names.
     */
    public String getTNum() {
        return tNum;
    }

    public void setTNum(String TNum) {
        this.tNum = TNum;
    }

    public String getSKUId() {
        return SKUId;
    }

    public void setSKUId(String SKUId) {
        this.SKUId = SKUId;
    }
}
