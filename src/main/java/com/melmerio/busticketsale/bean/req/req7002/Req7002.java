/*
 * Request payload holding one CategoryId string, set and read through a plain getter and setter.
 */
package com.melmerio.busticketsale.bean.req.req7002;

import com.melmerio.busticketsale.bean.Bean;

public class Req7002 extends Bean {

    private String CategoryId;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String CategoryId) {
        this.CategoryId = CategoryId;
    }

}
