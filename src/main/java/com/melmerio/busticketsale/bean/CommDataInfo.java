/*
 * Holds a key and a value set by the constructor; setters may overwrite either later, with no
 * check for null or duplicates.
 */
package com.melmerio.busticketsale.bean;

/**
 * A key/value choice shown in a selection list.
 */
public class CommDataInfo extends Bean {

    private String key;
    private String value;

    public CommDataInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
