package com.melmerio.busticketsale.bean;

/**
 * An entry of a JSON code/name list (6020 LineJsonArray: [{code, name}]).
 */
public class DictBean extends Bean {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
