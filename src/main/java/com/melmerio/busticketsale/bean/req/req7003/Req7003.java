/*
 * Request payload carrying a single ProductId string with a plain getter and setter.
 */
package com.melmerio.busticketsale.bean.req.req7003;

import com.melmerio.busticketsale.bean.Bean;

public class Req7003 extends Bean {

    private String ProductId;

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

}
