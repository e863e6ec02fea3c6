/*
 * Holds one dictionary entry as four strings: type, code, display name and a view index.
 */
package com.melmerio.busticketsale.bean.res.res6016;

import com.melmerio.busticketsale.bean.Bean;

/**
 * One dictionary entry of the 6016 reply (SysDataDictList), grouped by DictType.
 */
public class Dict extends Bean {

    private String DictType;
    private String DictCode;
    private String DictName;
    /**
     * ViewIndex is a string, so sorting on it compares text: "10" comes before "9" unless it is
     * parsed to a number first, and a null value needs its own handling.
     */
    private String ViewIndex;

    public String getDictType() {
        return DictType;
    }

    public void setDictType(String DictType) {
        this.DictType = DictType;
    }

    public String getDictCode() {
        return DictCode;
    }

    public void setDictCode(String DictCode) {
        this.DictCode = DictCode;
    }

    public String getDictName() {
        return DictName;
    }

    public void setDictName(String DictName) {
        this.DictName = DictName;
    }

    public String getViewIndex() {
        return ViewIndex;
    }

    public void setViewIndex(String ViewIndex) {
        this.ViewIndex = ViewIndex;
    }

}
