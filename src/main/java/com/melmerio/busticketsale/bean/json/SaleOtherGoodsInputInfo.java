/*
 * Describes one attribute by its ID, name, value and group, all kept as plain strings.
 */
package com.melmerio.busticketsale.bean.json;

public class SaleOtherGoodsInputInfo {

    /**
     * These fields are public and also have accessors. Since each setter only assigns, writing a
     * field directly and calling its setter have the same effect.
     */
    public String ATTRIBUTE_ID;
    public String ATTRIBUTE_NAME;
    public String ATTRIBUTE_VALUE;
    public String ATTRIBUTE_GROUP;

    public String getATTRIBUTE_ID() {
        return ATTRIBUTE_ID;
    }

    public void setATTRIBUTE_ID(String ATTRIBUTE_ID) {
        this.ATTRIBUTE_ID = ATTRIBUTE_ID;
    }

    public String getATTRIBUTE_NAME() {
        return ATTRIBUTE_NAME;
    }

    public void setATTRIBUTE_NAME(String ATTRIBUTE_NAME) {
        this.ATTRIBUTE_NAME = ATTRIBUTE_NAME;
    }

    public String getATTRIBUTE_VALUE() {
        return ATTRIBUTE_VALUE;
    }

    public void setATTRIBUTE_VALUE(String ATTRIBUTE_VALUE) {
        this.ATTRIBUTE_VALUE = ATTRIBUTE_VALUE;
    }

    /**
     * ATTRIBUTE_GROUP is free text, and nothing here checks it against other attributes or
     * requires grouping.
     */
    public String getATTRIBUTE_GROUP() {
        return ATTRIBUTE_GROUP;
    }

    public void setATTRIBUTE_GROUP(String ATTRIBUTE_GROUP) {
        this.ATTRIBUTE_GROUP = ATTRIBUTE_GROUP;
    }
}
